/*
 * Fills AddedAddressActivity's six view fields by looking up each id under the given root view and
 * casting it to the field's type, and clears them again on unbind. The constructor must run before
 * the activity uses these fields, and unbind works only once.
 */
package com.kx.taojin.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.ToggleEnableButton;
import com.kx.taojin.R;

public class AddedAddressActivity_ViewBinding implements Unbinder {
    private AddedAddressActivity activity;

    @UiThread
    public AddedAddressActivity_ViewBinding(AddedAddressActivity addedAddressActivity, View view) {
        this.activity = addedAddressActivity;
        // Each lookup is required: ButterKnife throws if the id is missing from the layout or the
        // view has another type.
        addedAddressActivity.et_name = Utils.findRequiredViewAsType(view, R.id.et_name, "field 'et_name'", EditText.class);
        addedAddressActivity.et_phone_number = Utils.findRequiredViewAsType(view, R.id.et_phone_number, "field 'et_phone_number'", EditText.class);
        addedAddressActivity.tv_address = Utils.findRequiredViewAsType(view, R.id.tv_address, "field 'tv_address'", EditText.class);
        addedAddressActivity.et_content = Utils.findRequiredViewAsType(view, R.id.et_content, "field 'et_content'", EditText.class);
        addedAddressActivity.img_recharge = Utils.findRequiredViewAsType(view, R.id.img_recharge, "field 'img_recharge'", ToggleEnableButton.class);
        addedAddressActivity.bt_set_address = Utils.findRequiredViewAsType(view, R.id.bt_set_address, "field 'bt_set_address'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddedAddressActivity addedAddressActivity = this.activity;
        // The activity reference is nulled on the first unbind, so a second call ends here with an
        // IllegalStateException.
        if (addedAddressActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the references lets the activity's views be released after unbinding.
            this.activity = null;
            addedAddressActivity.et_name = null;
            addedAddressActivity.et_phone_number = null;
            addedAddressActivity.tv_address = null;
            addedAddressActivity.et_content = null;
            addedAddressActivity.img_recharge = null;
            addedAddressActivity.bt_set_address = null;
        }
    }
}
