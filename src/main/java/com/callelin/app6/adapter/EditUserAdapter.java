/*
 * Lists five fixed profile rows (nickname, phone, sex, signature, password) for one user, or none
 * while no user is set. Each row's label and value are chosen by position. Tapping a row opens an
 * edit screen for that field, except for sex, which shows an action sheet that saves the choice
 * through LoginManager and redraws the list with the user it returns.
 */
package com.callelin.app6.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.widget.BasisDialog;
import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.callelin.app6.R;
import com.callelin.app6.activity.ui.login.EditItemActivity;
import com.callelin.app6.model.Result;
import com.callelin.app6.model.UserInfo;
import com.callelin.app6.utils.CallBackLogin;
import com.callelin.app6.utils.LoginManager;

public class EditUserAdapter extends RecyclerView.Adapter<EditUserAdapter.MyViewHolder> {

    UserInfo userInfo;
    Context context;

    public EditUserAdapter(Context context, UserInfo userInfo) {
        this.context = context;
        this.userInfo = userInfo;

    }

    /**
     * Replacing the user re-binds all rows; passing null empties the list, because getItemCount
     * then returns 0.
     */
    public void refreshUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.edit_user_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Rows are fixed by position: 0 nickname, 1 phone, 2 sex, 3 signature, 4 password.
        if (0 == position) {
            holder.txtName.setText(context.getString(R.string.nickname));
            holder.txtValue.setText(userInfo.getUser_name());
        } else if (1 == position) {
            holder.txtName.setText(context.getString(R.string.phone_number));
            holder.txtValue.setText(userInfo.getPhone());
        } else if (2 == position) {
            holder.txtName.setText(context.getString(R.string.sex));
            // A true sex flag shows the first label, false the second.
            holder.txtValue.setText(userInfo.isSex() ? "男" : "女");
        } else if (3 == position) {
            holder.txtName.setText(context.getString(R.string.signature));
            // The signature and password rows show a fixed edit label instead of the stored value.
            holder.txtValue.setText(context.getString(R.string.edit));
        } else if (4 == position) {
            holder.txtName.setText(context.getString(R.string.edit_password));
            holder.txtValue.setText(context.getString(R.string.edit));
        }

        // A fresh listener is set on every bind and captures this row's position; that position
        // stays valid because the rows never move.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (0 == position) {
                    // Each edit screen gets the row's title, a layout for the edit form and the
                    // current value to start from.
                    context.startActivity(EditItemActivity.buildIntent(context, context.getString(R.string.nickname), R.layout.edit_personname, userInfo.getUser_name()));
                } else if (1 == position) {
                    context.startActivity(EditItemActivity.buildIntent(context, context.getString(R.string.phone_number), R.layout.edit_phone, userInfo.getPhone()));
                } else if (2 == position) {
                    new UIActionSheetDialog.ListIOSBuilder(context)
                            .addItems(R.array.arrays_items_sex)
                            .setItemsTextColorResource(R.color.colorActionSheetItemText)
                            .setTitle(null)
                            .setCancel(R.string.cancel)
                            .setOnItemClickListener(new UIActionSheetDialog.OnItemClickListener() {
                                @Override
                                public void onClick(BasisDialog dialog, View v, int which) {
                                    // Reads the stored user from LoginManager rather than this
                                    // adapter's copy, so the update is built from whatever the
                                    // manager currently holds.
                                    UserInfo userInfo = LoginManager.getInstance(context).getUserInfo();
                                    // The first sheet entry sets sex to true; any other entry sets
                                    // it to false.
                                    if (which == 0) {
                                        userInfo.setSex(true);
                                    } else {
                                        userInfo.setSex(false);
                                    }
                                    LoginManager.getInstance(context).updateUser(userInfo, context, new CallBackLogin() {
                                        @Override
                                        public void updateUserInfo(Result<UserInfo> result) {
                                            // The list shows the user returned in the result; a
                                            // result whose data is null empties it.
                                            refreshUserInfo(result.getData());
                                        }
                                    });
                                }
                            }).create().setDimAmount(0.6f).setAlpha(1f).show();
                } else if (3 == position) {
                    context.startActivity(EditItemActivity.buildIntent(context, context.getString(R.string.signature), R.layout.edit_regexp_signature, userInfo.getSignature()));
                } else if (4 == position) {
                    context.startActivity(EditItemActivity.buildIntent(context, context.getString(R.string.edit_password), R.layout.edit_regexp_password, userInfo.getPassword()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null user yields no rows, so onBindViewHolder is never reached with a null userInfo.
        if (null != userInfo) {
            return 5;
        } else {
            return 0;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txtName;
        public TextView txtValue;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.tv_item_name);
            txtValue = itemView.findViewById(R.id.tv_item_value);
        }
    }

}
