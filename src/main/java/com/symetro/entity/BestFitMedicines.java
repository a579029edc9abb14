/*
 * Keeps three separate DiseaseMedicine lists, one for each kind, each set and read on its own and
 * printed together by toString.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 疾病对应的中药、西药和辅助用药
 *
 */
public class BestFitMedicines {

    /**
     * Any of the three lists stays null if never set, so callers should check before iterating.
     */
    private List<DiseaseMedicine> chinese;
    private List<DiseaseMedicine> western;
    private List<DiseaseMedicine> assistant;

    public List<DiseaseMedicine> getChinese() {
        return chinese;
    }

    public void setChinese(List<DiseaseMedicine> chinese) {
        this.chinese = chinese;
    }

    public List<DiseaseMedicine> getWestern() {
        return western;
    }

    public void setWestern(List<DiseaseMedicine> western) {
        this.western = western;
    }

    public List<DiseaseMedicine> getAssistant() {
        return assistant;
    }

    public void setAssistant(List<DiseaseMedicine> assistant) {
        this.assistant = assistant;
    }

    @Override
    public String toString() {
        // The nested lists print through each DiseaseMedicine's toString.
        return "BestFitMedicines [chinese=" + chinese + ", western=" + western
                + ", assistant=" + assistant + "]";
    }

}
