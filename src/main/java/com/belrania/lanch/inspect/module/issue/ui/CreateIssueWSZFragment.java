/*
 * Variant of the issue-creation fragment that fills the issue's location from a one-shot device
 * location fix and locks the river selector. The location client is created in onCreate, the last
 * known fix is applied once the activity exists, a fresh fix is requested each time data is set,
 * and the client is stopped and released in onDetach. Every fix goes through onLocation, which
 * writes coordinates and administrative fields into the inherited mData, recenters the map and
 * refreshes the address views.
 */
package com.belrania.lanch.inspect.module.issue.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrania.develop.map.location.LhMapLocation;
import com.belrania.develop.map.location.LhMapLocationClient;
import com.belrania.develop.map.location.LhMapLocationClientOption;
import com.belrania.lanch.inspect.entity.RecorderLocation;

public class CreateIssueWSZFragment extends CreateIssueFragment {

    private LhMapLocationClient mLocationClient;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLocation();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        selectorRiver.setSelectEnable(false);
        // The type selector stays editable only when the launch option did not preset a type.
        mSelectorType.setSelectEnable(mOption.type == null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Applies any cached fix right away so the form shows an address before the new fix
        // arrives.
        LhMapLocation lhMapLocation = mLocationClient.getLastLocation();
        if (lhMapLocation != null) {
            onLocation(lhMapLocation);
        }
    }

    @Override
    public void setData(@Nullable RecorderLocation data) {
        super.setData(data);

        // Requests a new fix after the base class has taken the data, so onLocation writes into
        // the current mData.
        mLocationClient.startLocation();
    }

    @Override
    public void onDetach() {
        // Set to null after release, so a second onDetach does not touch a destroyed client.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDetach();
    }

    private void initLocation() {
        LhMapLocationClientOption lhMapLocationClientOption = new LhMapLocationClientOption();
        // One fix per startLocation call instead of continuous updates.
        lhMapLocationClientOption.setOnceLocation(true);
        mLocationClient = new LhMapLocationClient(getContext());
        mLocationClient.setLocationOption(lhMapLocationClientOption);
        mLocationClient.setLocationListener(location -> onLocation(location));
    }

    private void onLocation(LhMapLocation location) {
        // Ignores missing fixes and any fix with a nonzero error code.
        if (location == null || location.getErrorCode() != 0) {
            return;
        }
        String address = location.getAddress();
        String detailAddress;
        String aoiName;
        // Removes the province, city and district from the full address, e.g. with parts "Prov",
        // "City", "Dist", "ProvCityDistX Road 8" becomes "X Road 8"; replaceFirst treats each part
        // as a regular expression and removes its first match anywhere.
        if (!TextUtils.isEmpty(address)) {
            address = address.replaceFirst(location.getProvince(), "");
            address = address.replaceFirst(location.getCity(), "");
            address = address.replaceFirst(location.getDistrict(), "");
        }
        // If nothing is left, falls back in turn to the AOI name, street, district, city and
        // province, keeping the first non-empty one.
        if (TextUtils.isEmpty(address)) {
            address = location.getAoiName();
        }
        if (TextUtils.isEmpty(address)) {
            address = location.getStreet();
        }
        if (TextUtils.isEmpty(address)) {
            address = location.getDistrict();
        }
        if (TextUtils.isEmpty(address)) {
            address = location.getCity();
        }
        if (TextUtils.isEmpty(address)) {
            address = location.getProvince();
        }
        detailAddress = address;
        // Title and AOI name both use the AOI name when present, otherwise the detail address.
        aoiName = location.getAoiName();
        if (TextUtils.isEmpty(aoiName)) {
            aoiName = address;
        } else {
            aoiName = location.getAoiName();
        }
        mData.setLongitude(location.getLongitude());
        mData.setLatitude(location.getLatitude());
        mData.setProvince(location.getProvince());
        mData.setCity(location.getCity());
        mData.setCityCode(location.getCityCode());
        mData.setRegion(location.getDistrict());
        mData.setAdCode(location.getAdCode());
        mData.setTwonShip(location.getStreet());
        mData.setTwonCode(location.getStreetNum());
        mData.setTitle(aoiName);
        mData.setAoiName(aoiName);
        mData.setDetailAddress(detailAddress);

        moveCenterLocation(location.getLatitude(), location.getLongitude());
        updateAddressView(mData);
    }
}
