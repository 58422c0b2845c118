package com.app.EdugorillaTest1.Modals.TestModals;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One plan the user has put in the cart. Kept in the local database per user, so the dashboard
 * can count the items and the cart screen can list them.
 */
@Entity(tableName = "cart_items")
public class CartItemModal {

    @PrimaryKey(autoGenerate = true)
    public int id;

    public int user_id;

    // Plan (package) id, sent to the payment request
    @NonNull
    public String pack_id = "";

    public String pack_name;

    public String price;

    public CartItemModal() {
    }

    public String getPackName() {
        return pack_name;
    }

    public String getPrice() {
        return price;
    }
}
