// Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry serves.
package me.jessyan.autosize.internal;

/** Marks an Activity whose density is never adapted. */
public interface CancelAdapt {
}
