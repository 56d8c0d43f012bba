/*
 * Common contract for fetcher models: convert returns a non-null domain object.
 */
package com.ixvimex.portfolio.react.fetcher.model;

import androidx.annotation.NonNull;

import com.ixvimex.baselib.IKeepClass;

public interface RNExFetcherModel<T> extends IKeepClass {

    @NonNull T convert();

}
