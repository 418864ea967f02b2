/*
 * Static state shared across screens: ItemFragment lists single and Main3Activity shows
 * single.get(pos), so pos must be a valid index into single.
 */
package zalravik.myapp;

import java.util.ArrayList;

/**
 * The offline messages last read by OfflineFragment, and the position of the one to show.
 */
public class ApplicationContext {
    public static ArrayList<String> single = new ArrayList<String>();
    public static int pos;
}
