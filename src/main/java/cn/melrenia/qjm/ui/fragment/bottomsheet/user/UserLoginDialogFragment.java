/*
 * Shows a login form built in code as a vertical LinearLayout with account and password fields and
 * a button. Pressing the button only shows a short toast; the typed values are never read or sent.
 */
package cn.melrenia.qjm.ui.fragment.bottomsheet.user;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import cn.melrenia.qjm.common.CommonActions;

/**
 * 登录面板。登录要由用户服务器完成，这里只显示表单
 */
public class UserLoginDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout form = new LinearLayout(inflater.getContext());
        form.setOrientation(LinearLayout.VERTICAL);
        EditText account = new EditText(inflater.getContext());
        account.setHint("手机号/用户名");
        EditText password = new EditText(inflater.getContext());
        password.setHint("密码");
        // The password variation takes effect only together with the text class, and the
        // combination masks the typed characters.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button login = new Button(inflater.getContext());
        login.setText("登录");
        login.setOnClickListener(v -> CommonActions.toastShort(v.getContext(), "暂时无法连接登录服务."));
        form.addView(account);
        form.addView(password);
        form.addView(login);
        return form;
    }
}
