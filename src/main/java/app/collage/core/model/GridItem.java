/*
 * Plain holder for one grid choice; its four ints are set once by the constructor and stay
 * publicly writable, and layoutType tells callers how the inflated layout nests its cells.
 */
package app.collage.core.model;

/**
 * One grid choice of the collage screen: its strip icon, the layout it inflates, its id and its
 * layoutType (1: cells sit in LinearLayouts, 2: each cell is wrapped in a RelativeLayout relN).
 */
public class GridItem {
    public int iconRes;
    public int layoutId;
    public int id;
    public int layoutType;

    public GridItem(int iconRes, int layoutId, int id, int layoutType) {
        this.iconRes = iconRes;
        this.layoutId = layoutId;
        this.id = id;
        this.layoutType = layoutType;
    }
}
