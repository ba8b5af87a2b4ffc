/*
 * Plain mutable holder for a saved creation or My creations row; unlike Album, count here is an
 * int, and level groups rows.
 */
package app.collage.core.model;

/**
 * One saved creation, or one My creations row: title is the file-name prefix, level its group
 * number, path the file (the row's cover) and count the number of files in the group.
 */
public class AlbumItem {
    public String title;
    public String path;
    public int level;
    public int count;

    public AlbumItem(String title, String path, int level, int count) {
        this.title = title;
        this.path = path;
        this.level = level;
        this.count = count;
    }
}
