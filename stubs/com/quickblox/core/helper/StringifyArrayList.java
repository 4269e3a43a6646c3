/* Stand-in for the QuickBlox SDK (sign-in, chat and video call service), which is not served here. */
package com.quickblox.core.helper;

import java.util.ArrayList;

public class StringifyArrayList<E> extends ArrayList<E> {
}
