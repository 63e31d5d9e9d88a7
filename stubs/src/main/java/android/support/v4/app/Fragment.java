/*
 * Stand-in for the support library's Fragment, which Glide 3.7.0 names in its Glide.with overloads
 * and needs to exist; the app uses androidx and never passes one.
 */
package android.support.v4.app;

public class Fragment {
}
