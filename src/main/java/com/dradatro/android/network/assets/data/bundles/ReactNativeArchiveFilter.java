/*
 * A QueryMap subclass holding scope, platform and version values for React Native archives. Each
 * field's nx annotation carries a dotted react_native_archives name, and getKey reports "filter"
 * to the base class.
 */
package com.dradatro.android.network.assets.data.bundles;

import com.dradatro.android.network.base.data.QueryMap;

import o.nx;

public class ReactNativeArchiveFilter extends QueryMap {

    /**
     * A shared constant that getKey returns unchanged for every instance.
     */
    private static final String KEY = "filter";

    @nx(ॱ = "react_native_archives.scope")
    private String rnaScope;

    @nx(ॱ = "react_native_archives.platform")
    private String rnaPlatform;

    @nx(ॱ = "react_native_archives.version")
    private String rnaVersion;

    public String getRnaScope() {
        return rnaScope;
    }

    public void setRnaScope(String rnaScope) {
        this.rnaScope = rnaScope;
    }

    public String getRnaPlatform() {
        return rnaPlatform;
    }

    public void setRnaPlatform(String rnaPlatform) {
        this.rnaPlatform = rnaPlatform;
    }

    public String getRnaVersion() {
        return rnaVersion;
    }

    public void setRnaVersion(String rnaVersion) {
        this.rnaVersion = rnaVersion;
    }

    @Override
    protected String getKey() {
        return KEY;
    }
}
