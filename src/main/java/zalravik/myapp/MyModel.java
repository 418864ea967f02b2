/*
 * Mutable holder for one item's text, title, timestamp and picture url. Only cat is static, so
 * setCat on any instance changes getCat for all, and getCat returns the empty string until a
 * category is first chosen.
 */
package zalravik.myapp;

/**
 * One feed item or message. cat is the current category, one value shared by all instances, so
 * that new MyModel().getCat() returns the category chosen last.
 */
public class MyModel {
    private static String cat = "";
    /**
     * All null until set; ImageAdapter parses timestamp as a long, so items shown there must hold
     * digits in it.
     */
    private String ptext, title, timestamp, profile;

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        MyModel.cat = cat;
    }

    public String getPtext() {
        return ptext;
    }

    public void setPtext(String ptext) {
        this.ptext = ptext;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }
}
