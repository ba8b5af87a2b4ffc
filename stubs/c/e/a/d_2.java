// Stand-in for the colour picker's OnColorSelectedListener (QuadFlask, not served here).
package c.e.a;

public interface d_2 {
    void a(int selectedColor);
}
