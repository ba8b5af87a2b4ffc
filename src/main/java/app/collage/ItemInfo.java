/*
 * Plain holder for one item's image, link and id strings.
 */
package app.collage;

public class ItemInfo {
    public String image;
    public String link;
    public String id;

}
