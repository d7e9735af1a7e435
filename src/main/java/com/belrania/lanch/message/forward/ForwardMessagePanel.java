/*
 * Declares an empty fragment with no members or behaviour of its own.
 */
package com.belrania.lanch.message.forward;

import androidx.fragment.app.Fragment;

public class ForwardMessagePanel extends Fragment {

}
