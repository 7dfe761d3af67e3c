/*
 * Supplies a built-in home-screen dataset. getLocalData decodes a Base64 constant into UTF-8 JSON
 * text, and getHomeData parses that text with Gson into HomeEntity.DataDTO and flags the result as
 * local. getLocalRes returns four drawable ids that go with the built-in data. One eagerly created
 * instance is shared by all callers.
 */
package com.app.starsage.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.app.starsage.R;
import com.app.starsage.entity.HomeEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

public class CacheManager {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static CacheManager instance = new CacheManager();

    private CacheManager() {

    }

    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * Returns null when the decoded text is null or empty, or when Gson throws
     * JsonSyntaxException. Otherwise the parsed object gets setLocal(true) before it is returned.
     */
    public HomeEntity.DataDTO getHomeData() {
        String localData = getLocalData();
        if (TextUtils.isEmpty(localData)) {
            return null;
        }
        Gson gson = new Gson();
        HomeEntity.DataDTO dto = null;
        try {
            dto = gson.fromJson(localData, HomeEntity.DataDTO.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (dto != null) {
            dto.setLocal(true);
        }
        return dto;
    }

    private String getLocalData() {
        String base64 = "eyJkZXZpY2VMaXN0IjpbeyJkZXRhaWxVcmwiOiJodHRwOi8vc3RhdGljLnN0YXJzYWdlLmNuL3N0YXRpYy9wcm9kdWN0L2luZGV4Lmh0bWwjL3BhZ2VzL2luZGV4L2RldGFpbD9pZFx1MDAzZDQiLCJmb2NhbERpc3RhbmNlIjo0MDAuMCwiaWQiOiI0Iiwib2JqZWN0aXZlIjo3MC4wLCJ0aXRsZSI6IuWkqeaWh+acm+i/nOmVnCIsInR5cGUiOjF9LHsiZGV0YWlsVXJsIjoiaHR0cDovL3N0YXRpYy5zdGFyc2FnZS5jbi9zdGF0aWMvcHJvZHVjdC9pbmRleC5odG1sIy9wYWdlcy9pbmRleC9kZXRhaWw/aWRcdTAwM2Q3IiwiZm9jYWxEaXN0YW5jZSI6NTAwLjAsImlkIjoiNCIsIm9iamVjdGl2ZSI6NzAuMCwidGl0bGUiOiJBUuaZuuiDveWkqeaWh+acm+i/nOmVnCIsInR5cGUiOjN9LHsiZGV0YWlsVXJsIjoiaHR0cDovL3N0YXRpYy5zdGFyc2FnZS5jbi9zdGF0aWMvcHJvZHVjdC9pbmRleC5odG1sIy9wYWdlcy9pbmRleC9kZXRhaWw/aWRcdTAwM2Q2IiwiZm9jYWxEaXN0YW5jZSI6MC4wLCJpZCI6IjYiLCJvYmplY3RpdmUiOjAuMCwidGl0bGUiOiJBUuaZuuiDveWkqeaWh+ebuOacuiIsInR5cGUiOjN9LHsiZGV0YWlsVXJsIjoiaHR0cDovL3N0YXRpYy5zdGFyc2FnZS5jbi9zdGF0aWMvcHJvZHVjdC9pbmRleC5odG1sIy9wYWdlcy9pbmRleC9kZXRhaWw/aWRcdTAwM2Q1IiwiZm9jYWxEaXN0YW5jZSI6MC4wLCJpZCI6IjUiLCJvYmplY3RpdmUiOjAuMCwidGl0bGUiOiLnlLXlrZDnm67plZwiLCJ0eXBlIjoyfV0sImV5ZXBpZWNlIjpbeyJuYW1lIjoiMTBtbSIsInR5cGUiOjEsInZhbHVlIjoxMC4wfSx7Im5hbWUiOiIxMi41bW0iLCJ0eXBlIjoxLCJ2YWx1ZSI6MTIuNX0seyJuYW1lIjoiMjBtbSIsInR5cGUiOjEsInZhbHVlIjoyMC4wfSx7Im5hbWUiOiIyNW1tIiwidHlwZSI6MSwidmFsdWUiOjI1LjB9LHsibmFtZSI6IjZtbSIsInR5cGUiOjEsInZhbHVlIjo2LjB9XSwibG9jYWwiOmZhbHNlfQ==";
        // Decoded with Base64.DEFAULT; the String constructor that takes a charset name declares
        // UnsupportedEncodingException, which is the only reason for the catch and the null return
        // below.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        try {
            return new String(bytes, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a new four-element array on each call, so a caller that changes its copy does not
     * affect later calls; the order of the ids is fixed.
     */
    public int[] getLocalRes() {
        return new int[] {
                R.drawable.ic_tlx, R.drawable.ic_xth, R.drawable.ic_xj, R.drawable.ic_mj
        };
    }
}
