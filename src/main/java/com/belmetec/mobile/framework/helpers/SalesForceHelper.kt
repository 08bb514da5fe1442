package com.belmetec.mobile.framework.helpers

import android.content.Context
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.restful.model.User
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk

/** salesforce help class */
class SalesForceHelper
{
     companion object
     {
          // region Static Methods

          @JvmStatic fun areSaleForcePushesEnabled(context: Context?): Boolean {

               // The value read inside this block is not returned.
               SFMCSdk.requestSdk {
                    sdk ->
                    sdk.mp {

                         // check to see if the push is enabled (that is enabled on device)
                         val enabled = it.pushMessageManager.isPushEnabled
                    }
               }

               // the result comes from the locally stored marketing notifications flag
               val dataStore = DataStore.getInstance(context)
               // The result comes only from DataStore, so it can differ from the SDK's push state.
               return dataStore.areMarketingNotificationsEnabled()
          }

          /** disable the push notifications */
          @JvmStatic fun disablePushWithSalesforce(context: Context?)
          {
                SFMCSdk.requestSdk {

                    sdk ->
                    sdk.mp {
                         it.pushMessageManager.disablePush()
                    }
                }

               // This flag is written whether or not the SDK block above has run yet.
               val dataStore = DataStore.getInstance(context)
               dataStore.setMarketingNotificationsEnabledForUser(false)
          }

          /** re/enable the push notifications */
          @JvmStatic fun reenablePushWithSalesforce(context: Context?)
          {
               SFMCSdk.requestSdk {

                    sdk ->
                    sdk.mp {
                         it.pushMessageManager.enablePush()
                    }
               }

               val dataStore = DataStore.getInstance(context)
               dataStore.setMarketingNotificationsEnabledForUser(true)
          }

          /** register user login with sales force
           *
           * @param context   application context
           *           **/
          @JvmStatic fun registerUserLoginWithSalesforce(context: Context?)
          {
               val dataStore = DataStore.getInstance(context)

               // A null DataStore skips both the SDK registration and the flag update below.
               if (dataStore == null) return

               // if there is no valid user profile then return out
               val profileId = dataStore.userInfo?.id?.trim() ?: return

               // A blank or whitespace-only id is treated as no user, so the notifications flag is
               // left unchanged.
               if (profileId.isEmpty()) return

               // register the user by setting there profileId
               SFMCSdk.requestSdk {

                    sdk ->
                    sdk.identity.setProfileId(profileId)
               }

               // also mark marketing notifications as enabled for the user
               DataStore.getInstance(context).setMarketingNotificationsEnabledForUser(true)
          }

          /** unregister user login with sales force
           *
           * @param context   application context
           * @param userInfo  user that was logged in before logging out
           *           **/
          @JvmStatic fun unregisterUserLoginWithSalesforce(context: Context?, userInfo: User?)
          {
               SFMCSdk.requestSdk {

                    sdk ->
                    sdk.mp {
                         it.pushMessageManager.disablePush()
                    }

                    // Unlike the disable and enable methods, the stored value is cleared only when
                    // the SDK block runs. The userInfo argument is not read.
                    val dataStore = DataStore.getInstance(context)
                    dataStore.deleteMarketingNotificationsOnOffValue()
               }
          }

          // endregion Static Methods
     }
}
