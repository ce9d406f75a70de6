/*
 * Shows the user's profile: name and email at the top and a list of labelled personal data rows
 * below, built from DataModel JSON in the "data" argument. Coded values such as gender,
 * nationality and document type are turned into display text through lookup models held by the
 * host ProfileActivity. The options menu opens EditProfileActivity with the data and those lookup
 * models as JSON, or opens UpdatePasswordActivity. Their results ask the activity to reload the
 * data or to handle a password change.
 */
package game.spa.dev.ui.profile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyRecyclerAdapter;
import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;
import com.carlosdelachica.easyrecycleradapters.decorations.DividerItemDecoration;
import com.google.gson.Gson;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.ui.profile.activity.EditProfileActivity;
import game.spa.dev.ui.profile.activity.ProfileActivity;
import game.spa.dev.ui.profile.activity.UpdatePasswordActivity;
import game.spa.dev.ui.profile.adapter.DataModelHolder;
import game.spa.dev.ui.profile.model.DataModel;
import game.spa.dev.ui.profile.model.DataModelItem;

import java.util.ArrayList;

/**
 * Profile User fragment
 */
public class UserDataFragment extends BaseFragment implements EasyViewHolder.OnItemClickListener {

    /**
     * Filled by the generated view injector, so these must stay non-private.
     */
    TextView nameTextView;
    TextView emailTextView;
    RecyclerView dataRecyclerView;

    /**
     * Request codes for the edit and password screens, matched in onActivityResult.
     */
    public static final int EDIT_PROFILE = 9002;
    public static final int UPDATE_PASSWORD = 9003;
    /**
     * Intent extra keys under which the profile and its three lookup models go to
     * EditProfileActivity as JSON.
     */
    public static final String DATA_EDIT = "data_edit";
    public static final String GENDER_DATA = "gender_data";
    public static final String NATIONALITY_DATA = "nationality_data";
    public static final String DOCUMENTATION_DATA = "documentation_data";

    private EasyRecyclerAdapter adapter;
    private Gson gson;
    private DataModel dataModel;
    private ArrayList<DataModelItem> dataArray;
    private ProfileActivity profileActivity;
    private String title;


    /**
     * Callers must supply a bundle with the "data" string, since onViewCreated reads it from the
     * arguments without a null check.
     */
    public static UserDataFragment newInstance(Bundle bundle) {
        UserDataFragment fragment = new UserDataFragment();
        if(bundle != null){
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host must be a ProfileActivity; createDataArray and the menu both need its lookup
        // models.
        profileActivity = (ProfileActivity) getActivity();
        gson = new Gson();
        dataModel = gson.fromJson(getArguments().getString("data"), DataModel.class);

        // Adapter first, then the recycler view that takes it, then the data added to it.
        initAdapter();
        initRecyclerView();
        initData();
    }

    private void initData(){
        // Example: name A and surname B show "A B"; a null part appears as the text "null" through
        // string concatenation.
        nameTextView.setText(dataModel.getName() + " " + dataModel.getSurname());
        emailTextView.setText(dataModel.getEmail());

        createDataArray();
        adapter.addAll(dataArray);
        setHasOptionsMenu(true);
    }

    private void createDataArray(){

        // Builds eight rows in fixed display order: birthday, mobile, nickname, sex, nationality,
        // document type, dni and document nationality. Plain fields are shown as stored. Each of
        // the four coded fields is replaced by the value its code maps to in the matching lookup
        // model's map, cast to String.
        dataArray = new ArrayList<>();
        DataModelItem dataModelBirthday = new DataModelItem(getString(R.string.birthday_title), dataModel.getBirthDate(), R.drawable.ic_birthday);
        dataArray.add(dataModelBirthday);
        DataModelItem dataModelMobile = new DataModelItem(getString(R.string.mobile_title), dataModel.getTelephone(), R.drawable.ic_mobile);
        dataArray.add(dataModelMobile);
        DataModelItem dataModelNick = new DataModelItem(getString(R.string.nick_title), dataModel.getNickname(), R.drawable.ic_nick);
        dataArray.add(dataModelNick);
        DataModelItem dataModelSex = new DataModelItem(getString(R.string.sex_title),
                (String)profileActivity.getGenderModel().getHashMap().get(dataModel.getGenre()), R.drawable.ic_sex);
        dataArray.add(dataModelSex);
        DataModelItem dataModelNationality = new DataModelItem(getString(R.string.nationality_title),
                (String)profileActivity.getCountriesModel().getHashMap().get(dataModel.getNationality()), R.drawable.ic_nationality);
        dataArray.add(dataModelNationality);
        DataModelItem dataModelDocType = new DataModelItem(getString(R.string.type_title),
                (String)profileActivity.getDocumentModel().getHashMap().get(dataModel.getDocumentType()), R.drawable.ic_documents);
        dataArray.add(dataModelDocType);
        DataModelItem dataModelDni = new DataModelItem(getString(R.string.document_title), dataModel.getDni(), R.drawable.ic_document);
        dataArray.add(dataModelDni);
        // Uses the document nationality code with the same country map as the nationality row above.
        DataModelItem dataModelNationalityDoc = new DataModelItem (getString(R.string.nationality_document_title),
                (String)profileActivity.getCountriesModel().getHashMap().get(dataModel.getNationalityDocument()), R.drawable.ic_nationality_doc);
        dataArray.add(dataModelNationalityDoc);

    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_profile_user;
    }

    @Override
    public int getToolbarLogo() {
        return 0;
    }

    private void initAdapter() {
        // Created once per fragment instance; it binds each DataModelItem to a DataModelHolder
        // row, and this fragment receives row clicks.
        if(adapter==null) {
            adapter = new EasyRecyclerAdapter(getActivity(), DataModelItem.class, DataModelHolder.class);
            adapter.setOnClickListener(this);
        }
    }

    private void initRecyclerView() {
        dataRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dataRecyclerView.setAdapter(adapter);
        dataRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                ContextCompat.getDrawable(getActivity(),
                        R.drawable.custom_divider_black)));
    }

    @Override
    public void onItemClick(int position, View view) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_edit_profile, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case R.id.action_edit:
                Intent modifyIntent = new Intent(getActivity(), EditProfileActivity.class);
                // The edit screen receives the whole profile and all three lookup models as JSON.
                modifyIntent.putExtra(DATA_EDIT,gson.toJson(dataModel));
                modifyIntent.putExtra(GENDER_DATA, gson.toJson(profileActivity.getGenderModel()));
                modifyIntent.putExtra(NATIONALITY_DATA, gson.toJson(profileActivity.getCountriesModel()));
                modifyIntent.putExtra(DOCUMENTATION_DATA, gson.toJson(profileActivity.getDocumentModel()));
                startActivityForResult(modifyIntent, EDIT_PROFILE);
                break;

            case R.id.action_update_password:
                Intent updatePasswordIntent = new Intent(getActivity(), UpdatePasswordActivity.class);
                startActivityForResult(updatePasswordIntent, UPDATE_PASSWORD);
                break;
        }

        // Every item, handled or not, then goes through the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A finished edit is recognised by RESULT_CANCELED and makes ProfileActivity reload its
        // data, whatever the intent holds.
        if(requestCode == EDIT_PROFILE && resultCode == Activity.RESULT_CANCELED){
            profileActivity.updateData();
        }
        // A password change leads to passwordUpdated only when the result intent carries logout
        // set to true; a missing extra counts as false.
        if (requestCode == UPDATE_PASSWORD && resultCode == Activity.RESULT_CANCELED && data!=null &&
                data.getBooleanExtra("logout", false)) {
            profileActivity.passwordUpdated();
        }
    }

    public void setTitle(String title){
        this.title = title;
    }
}
