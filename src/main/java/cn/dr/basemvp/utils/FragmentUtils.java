/*
 * add puts every fragment into one container in a single transaction and hides all but one.
 * showHide later switches the visible one without recreating any fragment. Both commit while
 * allowing state loss, so a change made after the activity saved its state is not part of that
 * saved state.
 */
package cn.dr.basemvp.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class FragmentUtils {
    /**
     * Adds the fragments to the container and shows only the one at showIndex. Fragments that a
     * recreated activity got back under the same tags are replaced.
     */
    public static void add(FragmentManager fm, List<Fragment> fragments, int containerId, int showIndex) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // The tag joins the class name and the list index, so a fragment of class a.B at index
            // 2 gets the tag a.B2, and two fragments of one class still get different tags.
            String tag = fragment.getClass().getName() + i;
            Fragment old = fm.findFragmentByTag(tag);
            if (old != null) {
                ft.remove(old);
            }
            ft.add(containerId, fragment, tag);
            if (i != showIndex) {
                ft.hide(fragment);
            }
        }
        // The commit runs at once, so every fragment is in the manager when add returns and
        // showHide can be called right away.
        ft.commitNowAllowingStateLoss();
    }

    public static void showHide(int showIndex, List<Fragment> fragments) {
        showHide(fragments.get(showIndex), fragments);
    }

    public static void showHide(Fragment show, List<Fragment> fragments) {
        // The manager is taken from the fragment being shown, so that fragment must already be
        // added, for example by add.
        FragmentTransaction ft = show.getFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment == show) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }
}
