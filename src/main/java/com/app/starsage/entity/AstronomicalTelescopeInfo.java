/*
 * Holds one telescope setup: a list of eyepiece values plus the selected eyepiece, objective and
 * focal distance, all set by the constructor. Only the observing flag has a setter.
 */
package com.app.starsage.entity;

import java.util.List;

public class AstronomicalTelescopeInfo {
    private List<Float> eyepieceList;
    private float selectedEyepiece;
    private float selectedObjective;
    private float selectedFocalDistance;
    //是否正在观测
    private int isObserve;

    public AstronomicalTelescopeInfo( List<Float> eyepieceList, float selectedEyepiece, float selectedObjective, float selectedFocalDistance) {

        this.eyepieceList = eyepieceList;
        this.selectedEyepiece = selectedEyepiece;
        this.selectedObjective = selectedObjective;
        this.selectedFocalDistance = selectedFocalDistance;
        // Every new instance starts with the observing flag at 0, whatever the other arguments
        // are.
        this.isObserve = 0;
    }

    public void setIsObserve(int isObserve) {
        this.isObserve = isObserve;
    }
}
