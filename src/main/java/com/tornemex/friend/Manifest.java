/*
 * Holds the app's custom permission name strings, nested in permission, so code can refer to them.
 */
package com.tornemex.friend;

public final class Manifest {
   public static final class permission {
      public static final String C2D_MESSAGE = "com.tornemex.friend.permission.C2D_MESSAGE";
      public static final String MIPUSH_RECEIVE = "com.tornemex.friend.permission.MIPUSH_RECEIVE";
   }
}
