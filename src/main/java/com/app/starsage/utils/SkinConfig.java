/*
 * Builds a fixed list of camera skins once, when the class is first loaded. Each entry pairs a
 * thumbnail drawable with a main preview drawable. Callers read SkinConfig.skinList directly. It
 * is a plain mutable ArrayList held in a public static field, so a change made by any caller is
 * seen by all.
 */
package com.app.starsage.utils;

import com.app.starsage.R;
import com.app.starsage.entity.CameraSkin;

import java.util.ArrayList;
import java.util.List;

public class SkinConfig {

    /**
     * Holds eight entries once the class has been initialised.
     */
    public static List<CameraSkin> skinList;


    static {
        // The static block runs once per class load, before any caller can touch the list.
        if(skinList == null){
            skinList = new ArrayList<>();
        }else {
            skinList.clear();
        }

        CameraSkin skin0 = new CameraSkin();
        skin0.setSkinThumbnail(R.drawable.camera_skin0);
        skin0.setSkinOriginal(R.drawable.camera_main_pre0);
        skinList.add(skin0);

        CameraSkin skin1 = new CameraSkin();
        skin1.setSkinThumbnail(R.drawable.camera_skin1);
        skin1.setSkinOriginal(R.drawable.camera_main_pre1);
        skinList.add(skin1);

        CameraSkin skin2 = new CameraSkin();
        skin2.setSkinThumbnail(R.drawable.camera_skin2);
        skin2.setSkinOriginal(R.drawable.camera_main_pre2);
        skinList.add(skin2);

        CameraSkin skin3 = new CameraSkin();
        skin3.setSkinThumbnail(R.drawable.camera_skin3);
        skin3.setSkinOriginal(R.drawable.camera_main_pre3);
        skinList.add(skin3);

        // The drawable numbering skips 4, so list index and drawable number differ from here on.
        // Index 4 holds camera_skin5 and camera_main_pre5, and index 7 holds camera_skin8.
        CameraSkin skin5 = new CameraSkin();
        skin5.setSkinThumbnail(R.drawable.camera_skin5);
        skin5.setSkinOriginal(R.drawable.camera_main_pre5);
        skinList.add(skin5);

        CameraSkin skin6 = new CameraSkin();
        skin6.setSkinThumbnail(R.drawable.camera_skin6);
        skin6.setSkinOriginal(R.drawable.camera_main_pre6);
        skinList.add(skin6);

        CameraSkin skin7 = new CameraSkin();
        skin7.setSkinThumbnail(R.drawable.camera_skin7);
        skin7.setSkinOriginal(R.drawable.camera_main_pre7);
        skinList.add(skin7);

        CameraSkin skin8 = new CameraSkin();
        skin8.setSkinThumbnail(R.drawable.camera_skin8);
        skin8.setSkinOriginal(R.drawable.camera_main_pre8);
        skinList.add(skin8);

    }
}
