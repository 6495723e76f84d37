package co.welnorex.oneclick.medvideoslite;

/**
 * A video category shown as a card on the home screen.
 */
public class Album {

    private String name;
    private int count;
    private int thumbnail;

    public Album(String name, int count, int thumbnail) {
        this.name = name;
        this.count = count;
        this.thumbnail = thumbnail;
    }

    public String getName() {
        return name;
    }

    public int getThumbnail() {
        return thumbnail;
    }
}
