/*
 * Lets the user change the map type, the tracking zoom level and night mode, and saves each change
 * in the application's map config as soon as it is made. Each control starts from the config's
 * current value and writes back when it changes. Map type and night mode are also pushed at once
 * to the NaverMap passed in. The zoom value is only stored.
 */
package com.ixrovo.navi.activity.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.Spinner;

import com.naver.maps.map.NaverMap;
import com.ixrovo.navi.R;
import com.ixrovo.navi.TsiNaviApplication;
import com.ixrovo.navi.util.BoundaryUtils;

public class MapSettingDialog extends BaseDialog {

    private NaverMap naverMap;
    private BoundaryUtils mapUtils;

    public MapSettingDialog(Context context, IDialogClickListener clickListener, NaverMap naverMap, BoundaryUtils mapUtils) {
        super(context, clickListener);
        this.naverMap = naverMap;
        this.mapUtils = mapUtils;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_map_setting);
        // False keeps the cancel button visible. Because changes are already applied as they are
        // made, both buttons only notify the listener and dismiss.
        setupButton(R.string.dialog_title_map_settings, false);
        setupMapSetting();
    }

    public void setupMapSetting() {
        // 맵 종류 Spinner
        ArrayAdapter<CharSequence> adapterType = ArrayAdapter.createFromResource(context, R.array.map_types, android.R.layout.simple_spinner_item);
        adapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinnerType = findViewById(R.id.map_types);
        spinnerType.setAdapter(adapterType);
        // The spinner starts on the entry equal to the saved type string. ArrayAdapter.getPosition
        // returns -1 when that string is not in the array.
        spinnerType.setSelection(adapterType.getPosition(TsiNaviApplication.getMapConfig().getType()));
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CharSequence selection = adapterType.getItem(position);
                if (selection != null) {
                    // valueOf needs each array entry to match a NaverMap.MapType constant name
                    // exactly, including case. Any other text throws IllegalArgumentException.
                    naverMap.setMapType(NaverMap.MapType.valueOf(selection.toString()));
                    TsiNaviApplication.getMapConfig().setType(selection.toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Do nothing
            }
        });

        // 경로 탐색 중의 줌 레벨
        ArrayAdapter<CharSequence> adapterRunZoom = ArrayAdapter.createFromResource(context, R.array.map_run_zoom, android.R.layout.simple_spinner_item);
        adapterRunZoom.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinnerRunZoom = findViewById(R.id.map_run_zoom_level);
        spinnerRunZoom.setAdapter(adapterRunZoom);
        // The saved zoom is an int, so it is turned into text to find its entry: a tracking zoom
        // of 17 selects the entry "17". The entries must be plain integers for this lookup to
        // match and for parseInt below.
        spinnerRunZoom.setSelection(adapterRunZoom.getPosition(String.valueOf(TsiNaviApplication.getMapConfig().getTrackingZoom())));
        spinnerRunZoom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CharSequence selection = adapterRunZoom.getItem(position);
                if (selection != null) {
                    // Only the config changes here; the map's camera is not moved.
                    TsiNaviApplication.getMapConfig().setTrackingZoom(Integer.parseInt(selection.toString()));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Do nothing
            }
        });

        // 야간 모드
        CheckedTextView checkedTextViewNightMode = findViewById(R.id.toggle_night_mode);
        if (checkedTextViewNightMode != null) {
            checkedTextViewNightMode.setChecked(TsiNaviApplication.getMapConfig().isNightMode());
            // CheckedTextView does not toggle itself when clicked, so the handler flips the state.
            // For example, a click while unchecked sets it to true, enables night mode on the map,
            // saves true and picks the dark background.
            checkedTextViewNightMode.setOnClickListener((view) -> {
                Checkable checkable = (Checkable) view;
                boolean checked = !checkable.isChecked();
                checkable.setChecked(checked);
                naverMap.setNightModeEnabled(checked);
                TsiNaviApplication.getMapConfig().setNightMode(checked);
                // The background is chosen from the value just stored in the config, so it always
                // matches the night mode set above.
                naverMap.setBackgroundResource(TsiNaviApplication.getMapConfig().isNightMode() ? NaverMap.DEFAULT_BACKGROUND_DRWABLE_DARK : NaverMap.DEFAULT_BACKGROUND_DRWABLE_LIGHT);
            });
        }
    }
}
