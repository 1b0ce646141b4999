package com.kx.taojin.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kx.taojin.ApplicationEntrance;
import com.kx.taojin.common.AssetReader;
import com.kx.taojin.entity.JsonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The province / city / district lists of the address pickers, read from assets/province.json.
 */
public class AddressDataUtil {

    /**
     * Appends every province to provinces and, at the same index, its city names to cities and
     * each city's districts to districts. A city without districts gets one empty district so the
     * three lists stay aligned for the picker.
     */
    public static void fillAddressData(List<JsonBean> provinces, List<List<String>> cities, List<List<List<String>>> districts) {
        String json = new AssetReader().readAsset(ApplicationEntrance.getInstance(), "province.json");
        List<JsonBean> parsed = null;
        try {
            parsed = new Gson().fromJson(json, new TypeToken<List<JsonBean>>() {
            }.getType());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (parsed == null) {
            return;
        }
        for (JsonBean province : parsed) {
            List<String> cityNames = new ArrayList<>();
            List<List<String>> cityDistricts = new ArrayList<>();
            if (province.getCityList() != null) {
                for (JsonBean.CityBean city : province.getCityList()) {
                    cityNames.add(city.getName());
                    List<String> area = new ArrayList<>();
                    if (city.getArea() == null || city.getArea().isEmpty()) {
                        area.add("");
                    } else {
                        area.addAll(city.getArea());
                    }
                    cityDistricts.add(area);
                }
            }
            provinces.add(province);
            cities.add(cityNames);
            districts.add(cityDistricts);
        }
    }
}
