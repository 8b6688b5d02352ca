/*
 * Write-side contract for apps: register, unregister, shelving and off-shelving, credential reset
 * and checks, resets of profile, admins and access list, and subscriber sync.
 */
package io.atwork.appmarket.api;

public interface AppService {

    AppRecord register(AppRegisterRequest request);

    AppRecord unregister(AppUnregisterRequest request);

    AppRecord shelves(AppShelvesRequest request);

    AppRecord offShelves(AppOffShelvesRequest request);

    AppRecord credentailsReset(AppCredentialsResetRequest request);

    /**
     * credentialsVerify returns nothing, while credentialsVerifyAndGet also returns an AppRecord.
     */
    void credentialsVerify(AppCredentialsVerifyRequest request);

    AppRecord credentialsVerifyAndGet(AppCredentialsVerifyRequest request);

    void profileReset(AppProfileResetRequest request);

    void adminsReset(AppAdminsResetRequest request);

    void aclReset(AppAclResetRequest request);

    void subscriberSync(SubscriberSyncRequest request);
}
