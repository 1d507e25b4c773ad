// Plain stand-in for Umeng push's ITagManager: only its result type.
package com.umeng.message.common.inter;

public interface ITagManager {

    class Result {
    }
}
