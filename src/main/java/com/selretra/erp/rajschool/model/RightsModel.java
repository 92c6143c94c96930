/*
 * Single permission flag, returned per module by Utility.ReadWriteSetting.
 */
package com.selretra.erp.rajschool.model;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public class RightsModel {

    private final Boolean isCreate;
}
