package roboguice.config;

import com.google.inject.HierarchyTraversalFilter;

import roboguice.RoboGuice;

/**
 * Stand-in for RoboGuice 3.0's class of this name (this copy comes first on the class path): the
 * filter of its reflection mode, which the app uses, with one fault mended. Walking a hierarchy
 * upwards, it skips android classes and, once a roboguice class is met, every class above it.
 * RoboGuice's copy kept that state after the walk, and a constructor lookup doesn't reset it, so a
 * class bound right after a roboguice class was refused its @Inject constructor. A constructor
 * lookup concerns one class, so here it starts afresh.
 */
public class RoboGuiceHierarchyTraversalFilter extends HierarchyTraversalFilter {

    private static final String ANDROID_PACKAGE = "android";
    protected static final String ROBOGUICE_PACKAGE = RoboGuice.class.getPackage().getName();

    private boolean isInRoboGuicePackage;

    @Override
    public boolean isWorthScanning(Class<?> type) {
        if (type == null || type == Object.class) {
            return false;
        }
        String name = type.getName();
        if (name.startsWith(ANDROID_PACKAGE)) {
            return false;
        }
        if (name.startsWith(ROBOGUICE_PACKAGE)) {
            isInRoboGuicePackage = true;
        } else if (isInRoboGuicePackage) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isWorthScanningForConstructors(String annotationClassName, Class<?> type) {
        reset();
        return super.isWorthScanningForConstructors(annotationClassName, type);
    }

    @Override
    public void reset() {
        super.reset();
        isInRoboGuicePackage = false;
    }
}
