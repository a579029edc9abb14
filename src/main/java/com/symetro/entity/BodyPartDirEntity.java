/*
 * Serializable container for two BodyPartEntity lists; the accessors assign and return the
 * caller's lists without copying.
 */
package com.symetro.entity;

import java.io.Serializable;
import java.util.List;

public class BodyPartDirEntity implements Serializable {

    /**
	 * 部位代码
	 */
    private static final long serialVersionUID = -7295781258843782329L;
    private List<BodyPartEntity> List_JuTiBuWei;
    private List<BodyPartEntity> List_ShenTiBuWei;

    public List<BodyPartEntity> getList_ShenTiBuWei() {
        return List_ShenTiBuWei;
    }

    /**
     * The parameter name differs from the field only in the case of its first letter, so the bare
     * assignment still targets the field.
     */
    public void setList_ShenTiBuWei(List<BodyPartEntity> list_ShenTiBuWei) {
        List_ShenTiBuWei = list_ShenTiBuWei;
    }

    public List<BodyPartEntity> getList_JuTiBuWei() {
        return List_JuTiBuWei;
    }

    public void setList_JuTiBuWei(List<BodyPartEntity> list_JuTiBuWei) {
        List_JuTiBuWei = list_JuTiBuWei;
    }

}
