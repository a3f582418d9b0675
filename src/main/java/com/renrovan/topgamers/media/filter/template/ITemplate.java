/*
 * Gives access to the filters a template has built.
 */
package com.renrovan.topgamers.media.filter.template;

import com.renrovan.topgamers.media.filter.IFilter;

import java.util.List;

public interface ITemplate {
    List<IFilter> getFilters();
}
