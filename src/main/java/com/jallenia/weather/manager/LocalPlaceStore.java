package com.jallenia.weather.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jallenia.base.data.bean.MyAddressBean.ItemAddressBean;
import com.jallenia.base.data.bean.MyAddressBean.RequestAddressBean;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of {@link LocalPlaceManager}: the saved cities, the located city, and the ids of the
 * selected and the push city, kept in MMKV. Written as Java getters and setters so that callers
 * may use each one both as a property and as a get/set call, and may clear the located city with
 * null while reading it as a plain bean.
 */
public class LocalPlaceStore {
    private static final String KEY_ADDRESS_LIST = "address_list";
    private static final String KEY_LOCATION_PLACE = "location_place";
    private static final String KEY_LOCATION_PLACE_NAME = "location_place_name";
    private static final String KEY_SELECT_PLACE = "select_place";
    private static final String KEY_PUSH_PLACE = "push_place";
    private static final String KEY_DEL_LOCATION_PLACE = "del_location_place";
    private final Gson gson = new Gson();

    private MMKV mmkv() {
        return MMKV.defaultMMKV();
    }

    public List<ItemAddressBean> getAddressList() {
        String json = mmkv().decodeString(KEY_ADDRESS_LIST);
        List<ItemAddressBean> list = json == null ? null
                : gson.fromJson(json, new TypeToken<List<ItemAddressBean>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public void setAddressList(String json) {
        mmkv().encode(KEY_ADDRESS_LIST, json);
    }

    public List<ItemAddressBean> getPlaceList() {
        return getAddressList();
    }

    /** Adds a city to the saved ones, unless one with its id is saved already. */
    public void addAddress(RequestAddressBean place) {
        List<ItemAddressBean> list = getAddressList();
        for (ItemAddressBean item : list) {
            if (item.getAreaId() == place.areaId) return;
        }
        ItemAddressBean item = new ItemAddressBean();
        item.setAreaId(place.areaId);
        item.setAreaName(place.areaName);
        item.setAreaLevel(place.areaLevel);
        item.setLon(place.lon);
        item.setLat(place.lat);
        list.add(item);
        setAddressList(gson.toJson(list));
    }

    public void deleteAddress(int areaId) {
        List<ItemAddressBean> list = getAddressList();
        list.removeIf(item -> item.getAreaId() == areaId);
        setAddressList(gson.toJson(list));
    }

    /** The located city; a bean with areaId 0 when there is none. */
    public ItemAddressBean getLocationPlaceId() {
        String json = mmkv().decodeString(KEY_LOCATION_PLACE);
        ItemAddressBean place = json == null ? null : gson.fromJson(json, ItemAddressBean.class);
        return place == null ? new ItemAddressBean() : place;
    }

    public void setLocationPlaceId(ItemAddressBean place) {
        mmkv().encode(KEY_LOCATION_PLACE, place == null ? null : gson.toJson(place));
    }

    public String getLocationPlaceName() {
        return mmkv().decodeString(KEY_LOCATION_PLACE_NAME, "");
    }

    public void setLocationPlaceName(String name) {
        mmkv().encode(KEY_LOCATION_PLACE_NAME, name);
    }

    public int getSelectPlace() {
        return (int) mmkv().decodeLong(KEY_SELECT_PLACE, 0);
    }

    public void setSelectPlace(int areaId) {
        mmkv().encode(KEY_SELECT_PLACE, (long) areaId);
    }

    public int getPushPlace() {
        return (int) mmkv().decodeLong(KEY_PUSH_PLACE, 0);
    }

    public void setPushPlace(int areaId) {
        mmkv().encode(KEY_PUSH_PLACE, (long) areaId);
    }

    public boolean getDelLocationPlace() {
        return mmkv().decodeBool(KEY_DEL_LOCATION_PLACE, false);
    }

    public void setDelLocationPlace(boolean deleted) {
        mmkv().encode(KEY_DEL_LOCATION_PLACE, deleted);
    }

    /** The selected city: the located or a saved one, else the located, else the first saved. */
    public ItemAddressBean getCurrentPlace() {
        List<ItemAddressBean> places = getAddressList();
        ItemAddressBean location = getLocationPlaceId();
        if (location.getAreaId() != 0) places.add(0, location);
        for (ItemAddressBean place : places) {
            if (place.getAreaId() == getSelectPlace()) return place;
        }
        return places.isEmpty() ? location : places.get(0);
    }
}
