/*
 * Runs the first step of a password change, with a phone field and a code row that starts out
 * hidden. When the next button is pressed, the same field is reused for a verification code: its
 * text is cleared, its hint is replaced and the code row is shown. The base activity supplies the
 * layout through getLayoutID and builds the toolbar through initToolbar.
 */
package com.alvivik.road.construction.lib.ui.personal.updatepwd;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.R2;
import com.alvivik.road.construction.lib.base.BaseRoadConstructionActivity;
import com.alvivik.road.construction.lib.ui.view.NoInterceptEventEditText;

import java.util.List;

public class ConfirmPwdActivity extends BaseRoadConstructionActivity {

    @BindView(R2.id.edit_phone)
    NoInterceptEventEditText editPhone;

    @BindView(R2.id.lin_get_newcode)
    LinearLayout linearLayout;


    @Override
    public int getLayoutID() {
        return R.layout.road_activity_confirm_pwd;
    }

    @Override
    public void init() {

    }

    @Override
    protected void initToolbar() {
        new TitleBuilder(mContext).setShowToolbar(true)
                .setShowBackEnable()
                .setTitle(R.string.title_update_pwd)
                .setShowRightAction(true)
                .build();
    }

    /**
     * Only btn_update_next is bound to this handler, so the id check picks the first branch.
     */
    @OnClick(R2.id.btn_update_next)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_update_next) {
            editPhone.setInterceptEvent(true);
            // An EditText draws its hint only while its text is empty, so clearing the text first
            // makes the new hint visible.
            editPhone.setText("");
            editPhone.setHint(getResources().getString(R.string.input_code_update));
            // The code row keeps its layout visibility until this click reveals it.
            linearLayout.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.text_get_newcode) {
        }
    }

    @Override
    protected void afterReloginAction(List<Integer> successList) {

    }
}
