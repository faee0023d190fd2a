/*
 * Stand-in for the app's sign-in service, which is not rebuilt: constructing it opens
 * LoginActivity, a plain step that signs the user in by name with the news server's account (or,
 * in its bind-phone form, stores a phone number on the signed-in account) and returns, so the
 * calling screen's own reload-after-login runs in its onResume.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class LoginBindDialog {

    public LoginBindDialog(Activity activity, Context context, Bundle bundle) {
        this(activity, context, bundle, false);
    }

    /** isBindPhone: the bind-phone form */
    public LoginBindDialog(Activity activity, Context context, Bundle bundle, boolean isBindPhone) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("isBingPhone", isBindPhone);
        activity.startActivity(intent);
    }
}
