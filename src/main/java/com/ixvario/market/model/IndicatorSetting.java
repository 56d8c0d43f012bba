package com.ixvario.market.model;

import java.util.ArrayList;

/**
 * The indicators chosen for the main chart and the two sub panes (ids of IndicatorWrapper), and
 * the periods of MA, EMA and BOLL. Lists left null mean the calculators' default periods.
 */
public class IndicatorSetting {
    public int main;
    public int sub1;
    public int sub2;
    public ArrayList<Integer> maParams;
    public ArrayList<Integer> emaParams;
    public ArrayList<Integer> bollParams;
}
