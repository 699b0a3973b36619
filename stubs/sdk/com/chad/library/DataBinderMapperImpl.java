// Stand-in for BaseRecyclerViewAdapterHelper's generated data binding mapper, which the served AAR lacks;
// the app's mapper lists it as a dependency.
package com.chad.library;

/**
 * The library has no data binding layouts either, so it answers as the core module's mapper does.
 */
public class DataBinderMapperImpl extends com.core.base.DataBinderMapperImpl {
}
