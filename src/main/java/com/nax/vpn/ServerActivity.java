/*
 * Lists the servers of the "free" array that the welcome load stored Base64-encoded in app_values,
 * one "city, country" row each. A tap finds that server's .ovpn text by index in the stored
 * ovpn_file array, writes the server's fields and the Base64 text to connection_data and finishes,
 * so MainActivity's onResume reads the new config. When nothing has been stored, parsing fails and
 * the list stays empty.
 */
package com.nax.vpn;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the "free" servers that the welcome screen stored; a pick becomes the server to connect to.
 */
public class ServerActivity extends Activity implements AdapterView.OnItemClickListener
{
    /**
     * Rows are added only after both arrays parse, so a tap can only reach a row whose server
     * exists.
     */
    private JSONArray servers, files;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server);
        List<String> rows = new ArrayList<>();
        try
        {
            SharedPreferences values = getSharedPreferences("app_values", MODE_PRIVATE);
            // A missing key decodes to "", which JSONObject rejects with a JSONException.
            servers = new JSONObject(decode(values.getString("app_details", ""))).getJSONArray("free");
            files = new JSONObject(decode(values.getString("file_details", ""))).getJSONArray("ovpn_file");
            for (int i = 0; i < servers.length(); i++)
            { rows.add(servers.getJSONObject(i).getString("city") + ", " + servers.getJSONObject(i).getString("country")); }
        }
        catch (JSONException e)
        {
            // nothing loaded yet: the list stays empty
            Log.d("ServerActivity", e.toString());
        }
        ListView list = findViewById(R.id.lv_server_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(this);
    }

    /**
     * Stores the pick under the keys that WelcomeDataCallback writes for its first server.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        try
        {
            JSONObject server = servers.getJSONObject(position);
            // A server's "file" value is a position in ovpn_file, not an id: with file "1" the
            // second entry is taken. An index past the end throws JSONException before anything is
            // written, so the screen stays open.
            JSONObject file = files.getJSONObject(Integer.parseInt(server.getString("file")));
            SharedPreferences.Editor editor = getSharedPreferences("connection_data", MODE_PRIVATE).edit();
            // A missing key also throws before apply, so connection_data never holds half a pick.
            for (String key : new String[]{"id", "city", "country", "image", "ip", "active", "signal"})
            { editor.putString(key, server.getString(key)); }
            editor.putString("file_id", file.getString("id"));
            // Encoded again because MainActivity.onResume decodes the file key from Base64.
            editor.putString("file", Base64.encodeToString(file.getString("file").getBytes(), Base64.DEFAULT));
            editor.apply();
            finish();
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
        }
        catch (JSONException e)
        { Log.d("ServerActivity", e.toString()); }
    }

    private static String decode(String base64)
    { return new String(Base64.decode(base64, Base64.DEFAULT)); }
}
