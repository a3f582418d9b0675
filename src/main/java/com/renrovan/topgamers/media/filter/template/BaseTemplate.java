/*
 * Base for templates: subclass constructors add filters to this list, and getFilters hands back
 * that same list.
 */
package com.renrovan.topgamers.media.filter.template;

import com.renrovan.topgamers.media.filter.IFilter;

import java.util.ArrayList;
import java.util.List;

abstract class BaseTemplate implements ITemplate {

    List<IFilter> mFilterList = new ArrayList<>();

    @Override
    public List<IFilter> getFilters() {
        return mFilterList;
    }
}
