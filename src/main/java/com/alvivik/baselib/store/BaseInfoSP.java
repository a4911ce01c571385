/*
 * Stores Serializable objects in the private preferences file base_info. Each object is
 * Java-serialized to bytes and saved as a Base64 string under its key, and reads reverse the
 * steps. The single shared instance holds no state, so every call goes to the preferences of the
 * given context.
 */
package com.alvivik.baselib.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 按键保存可序列化对象(token_local、user_info、current_project …)
 */
public class BaseInfoSP {

    private static final String SP_NAME = "base_info";
    private static final BaseInfoSP INSTANCE = new BaseInfoSP();

    public static BaseInfoSP getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void saveInfo(Context context, String key, Serializable value) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            // Closing flushes the object stream's buffered data into bos; taking the bytes before
            // this could yield an incomplete stream.
            oos.close();
            // apply() writes to disk asynchronously; NO_WRAP here matches the flag used to decode.
            sp(context).edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object getValueByKey(Context context, String key) {
        String value = sp(context).getString(key, null);
        if (value == null) {
            return null;
        }
        try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)))) {
            return ois.readObject();
        } catch (Exception e) {
            // A value that no longer deserializes, for example after the stored class changed,
            // reads as null just like a missing key.
            return null;
        }
    }

    public void removeInfo(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
