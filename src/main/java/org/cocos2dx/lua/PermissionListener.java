package org.cocos2dx.lua;

import java.util.List;

// 权限结果回调接口。
interface PermissionListener {
    // 允许授权时回调函数。
    void granted();
    // 拒绝授权回调函数。
    void denied(List<String> permissions);
}
