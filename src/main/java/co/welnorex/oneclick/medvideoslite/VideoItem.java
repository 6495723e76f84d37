/*
 * Immutable holder for one video: the constructor sets all six strings once and the getters only
 * read them. The list screen shows title, doctor, timez and date in a row and hands link to the
 * player.
 */
package co.welnorex.oneclick.medvideoslite;

/**
 * One video row read from a category's Parse class.
 */
public class VideoItem {

    private String title;
    private String link;
    private String imageLink;
    private String doctor;
    private String timez;
    private String date;

    /**
     * Arguments are stored as given, nulls included.
     */
    public VideoItem(String title, String link, String imageLink, String doctor, String timez, String date) {
        this.title = title;
        this.link = link;
        this.imageLink = imageLink;
        this.doctor = doctor;
        this.timez = timez;
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getDoctor() {
        return doctor;
    }

    public String getTimez() {
        return timez;
    }

    public String getDate() {
        return date;
    }
}
