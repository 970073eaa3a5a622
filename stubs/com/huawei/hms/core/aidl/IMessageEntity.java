// Stand-in of Huawei's HMS base SDK (not served by any registry here): marks a message entity.
package com.huawei.hms.core.aidl;

public interface IMessageEntity {
}
