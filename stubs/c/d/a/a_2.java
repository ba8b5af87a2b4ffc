// Stand-in for the crash-report kit (Crashlytics, shrunken to c.d.a.a_2; not served here), the
// kit handed to e.a.a.a.f_2.a.
package c.d.a;

public class a_2 {
}
