/*
 * Immutable name-value pair; AsynsTaskClass form-encodes these, and toString gives name=value for
 * logs.
 */
package com.selretra.erp.rajschool.model;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class PropertyVo {

    public final String name, value;

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
