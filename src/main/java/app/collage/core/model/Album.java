/*
 * Plain data holder for one album row; all fields are public and mutable, and count is kept as
 * text rather than a number.
 */
package app.collage.core.model;

/**
 * One row of the gallery's album list: the bucket name, its cover image path and its row count.
 */
public class Album {
    public String name;
    public String coverPath;
    public String count;

    public Album(String name, String coverPath, String count) {
        this.name = name;
        this.coverPath = coverPath;
        this.count = count;
    }
}
