/*
 * Edits the user's display name. The field is filled with the name from the OneBean extra. On
 * save, the new name is sent to the member update service together with the bean's phone and
 * avatar and the password stored in the "ibasecare" preferences. A "200" reply puts the new name
 * into the bean, returns the bean with result code 100 and finishes; any other reply or a failure
 * shows a toast and stays on the screen.
 */
package cn.dradavel.ibasecarev1.ui.info;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import cn.dradavel.ibasecarev1.R;
import cn.dradavel.ibasecarev1.base.BaseBarActivity;
import cn.dradavel.ibasecarev1.bean.HttpMsg;
import cn.dradavel.ibasecarev1.bean.OneBean;
import cn.dradavel.ibasecarev1.http.RequestCallback;
import cn.dradavel.ibasecarev1.http.service.IDradavelMemberService;

public class ChangenameActivity extends BaseBarActivity {

    EditText changename;
    private SharedPreferences sharedPreferences;
    /**
     * Taken from the "OneBean" intent extra; it supplies the starting name, the phone and the
     * avatar, and it is returned with the new name.
     */
    private OneBean one;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changename);
        actionBar.setTitle("名字");

        one = (OneBean) getIntent().getSerializableExtra("OneBean");

        sharedPreferences = getSharedPreferences("ibasecare", MODE_PRIVATE);
        initview();
    }

    private void initview() {
        changename = findViewById(R.id.changname);

        //设置初始名字
        String name = "";
        if (one != null){
            name = one.getName();
        }
        // The field starts empty if no OneBean was passed in.
        changename.setText(name);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_btn, menu);
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            case R.id.action_save:
                save();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 保存改名
     */
    private void save() {
        // The stored password is sent again, or "" if none is stored, so this update changes only
        // the name.
        String pwd = sharedPreferences.getString("password", "");

        String phone = "",avatar = "";
        if (one != null){
            phone = one.getPhone();
            avatar = one.getAvatar();
        }

        final String newname = changename.getText().toString();

        // Only an empty name is rejected; a name made only of spaces still passes.
        if (newname != null && !newname.isEmpty()) {
            IDradavelMemberService.updateInfo(phone, pwd, newname, avatar, new RequestCallback<HttpMsg>() {
                @Override
                public void onSuccess(HttpMsg httpMsg) {
                    if (httpMsg.getHttpcode().equals("200")) {
                        Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        // Updating the bean lets the caller read the new name from the returned
                        // extra.
                        one.setName(newname);
                        intent.putExtra("OneBean",one);
                        // Result code 100 and the intent must be set before finish so the caller
                        // receives them.
                        setResult(100, intent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(String message) {
                    // On failure, the screen stays open so the user can save again.
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "名字不能为空", Toast.LENGTH_SHORT).show();
        }
    }

}
