// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.p;

import com.netease.nimlib.NimCore;

/** Holder of the user cache; {@code p.a.a.a(account)} gives an account's display name. */
public class p {
    public static final class a {
        public static final a a = new a();

        public String a(String account) {
            return NimCore.get().nameOf(account);
        }
    }
}
