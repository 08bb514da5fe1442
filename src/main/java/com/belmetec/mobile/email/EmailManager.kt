/*
 * Builds Android ACTION_SEND intents for sharing parts, carts, equipment lists and label-reader
 * results, and starts them from the given activity. Each public share method does nothing unless
 * both context and activity are non-null. It then composes the subject and body, calls one of the
 * builder functions below, and wraps startActivity in a try/catch that only prints the stack
 * trace. Cart and list sharing prefill the recipient from the DataStore user info. Label results
 * attach an image through a FileProvider URI and grant read access to it.
 */
package com.belmetec.mobile.email

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.restful.model.MyEquipmentList
import java.io.File

class EmailManager {

    companion object {
        // For sharing non-MyEquipment part
        @JvmStatic
        fun sharePartViaEmail(context: Context?, activityDelegate: Activity?, link: String) {
            if (context != null && activityDelegate != null) {
                // The one-argument overload sets only EXTRA_TEXT, so the mail app opens with no
                // subject and no recipient.
                val emailIntent: Intent = buildEmailIntent(link)
                try {
                    activityDelegate.startActivity(emailIntent)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

        // For sharing Cart
        @JvmStatic
        fun shareCartViaEmail(context: Context?, activityDelegate: Activity?, subject: String, emailBody: String){
            if (context != null && activityDelegate != null) {
                val dataStore: DataStore = DataStore.getInstance(context)
                val userInfo = dataStore.getUserInfo()
                // The recipient may be blank; buildEmailIntent then leaves out EXTRA_EMAIL, so the
                // To field stays empty.
                val recipientEmail: String = userInfo.getDefaultShareRecipientEmail()
                val emailIntent: Intent = buildEmailIntent(subject, recipientEmail, emailBody)
                try {
                    activityDelegate.startActivity(emailIntent)
                }
                catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

        // For sharing MyEquipment lists
        @JvmStatic
        fun shareListViaEmail(context: Context?, activityDelegate: Activity?, listDetails: MyEquipmentList) {
            if (context != null && activityDelegate != null) {
                val shareTitle = "My AS Equipment list \"" + listDetails.getName() + "\""
                // The link is a fixed base URL with the list id appended, so the recipient gets a
                // URL rather than the list contents.
                val shareLink = "https://acme-supply.example/my-equipment-link/" + listDetails.getId()
                val dataStore: DataStore = DataStore.getInstance(context)
                val userInfo = dataStore.getUserInfo()
                val recipientEmail: String = userInfo.getDefaultShareRecipientEmail()
                val emailIntent: Intent = buildEmailIntent(shareTitle, recipientEmail, shareLink)
                try {
                    activityDelegate.startActivity(emailIntent)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

        /**
         * Builds a body with one line per non-empty field and attaches the label image; no
         * recipient is passed (empty string).
         */
        @JvmStatic
        fun shareLabelReaderResultViaEmail(
            context: Context?,
            activityDelegate: Activity?,
            manufacturer: String?,
            modelNumber: String?,
            serialNumber: String?,
            imageUri: String
        ) {
            if (context != null && activityDelegate != null) {
                var content = ""
                // Example: manufacturer "X", a null model and serial "12" give "Manufacturer:
                // X\nSerial Number: 12\n", because null or empty fields are skipped.
                if (manufacturer != null && !manufacturer.isEmpty()) content += "Manufacturer: $manufacturer\n"
                if (modelNumber != null && !modelNumber.isEmpty()) content += "Model: $modelNumber\n"
                if (serialNumber != null && !serialNumber.isEmpty()) content += "Serial Number: $serialNumber\n"
                val subject = "Equipment label shared from Acme Supply"
                try {
                    // The builder runs inside the try here, so an exception from
                    // FileProvider.getUriForFile is caught as well.
                    val emailIntent = buildEmailIntentTextAndImage(context, subject, "", content, imageUri)
                    Log.d("EmailManager", "Starting email share intent...")
                    activityDelegate.startActivity(emailIntent)
                } catch (ex: java.lang.Exception) {
                    Log.d("EmailManager", "Exception sharing email intent...")
                    ex.printStackTrace()
                }
            }
        }


        fun buildEmailIntentTextAndImage(
            context: Context,
            subject: String?,
            recipient: String?,
            body: String?,
            imageFileUriString: String
        ): Intent {
            // The label reader passes a content:// URI from the gallery or a file:// URI from the
            // camera; a content URI is attached as it is, a file goes through the provider.
            val photoUri = Uri.parse(imageFileUriString)
            val file = File(photoUri.path ?: imageFileUriString)
            // Second argument true restricts the readable bit to the owner only.
            file.setReadable(true, true)

            val uriForFile = if (photoUri.scheme == "content") photoUri else FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName + ".provider",
                file
            )

            val intent = Intent(Intent.ACTION_SEND)

            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            intent.putExtra(Intent.EXTRA_TEXT, body)
            intent.putExtra(Intent.EXTRA_STREAM, uriForFile)
            // The receiving app has no permission of its own for this URI; this flag grants it
            // read access for the shared stream.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The image MIME type limits the chooser to apps that accept an image attachment.
            intent.type = "image/*"


            return intent
        }


        @JvmStatic
        fun shareLabelReaderResultViaText(
            context: Context?,
            activityDelegate: Activity?,
            manufacturer: String?,
            modelNumber: String?,
            serialNumber: String?,
            imageUri: String
        ) {
            if (context != null && activityDelegate != null) {
                var content = ""
                if (manufacturer != null && !manufacturer.isEmpty()) content += "Manufacturer: $manufacturer\n"
                if (modelNumber != null && !modelNumber.isEmpty()) content += "Model: $modelNumber\n"
                if (serialNumber != null && !serialNumber.isEmpty()) content += "Serial Number: $serialNumber\n"

                val subject = "Equipment label shared from Acme Supply"
                // Unlike the email variant, the intent is built before the try, so an exception
                // from the builder reaches the caller.
                val emailIntent = buildSMSIntentTextAndImage(context, subject, "", content, imageUri)
                try {
                    Log.d("EmailManager", "Starting email share intent...")
                    activityDelegate.startActivity(emailIntent)
                } catch (ex: java.lang.Exception) {
                    Log.d("EmailManager", "Exception sharing email intent...")
                    ex.printStackTrace()
                }
            }
        }


        /**
         * Treats the string as a filesystem path, not a URI, and always wraps it through
         * FileProvider.
         */
        fun buildSMSIntentTextAndImage(
            context: Context,
            subject: String?,
            recipient: String?,
            body: String?,
            imageFileUriString: String
        ): Intent {
            val file = File(imageFileUriString)
            file.setReadable(true, true)

            val uriForFile = FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName + ".provider",
                file
            )

            val sendIntent = Intent(Intent.ACTION_SEND)
            sendIntent.setData(Uri.parse("smsto:"))
            // Messaging apps read the "sms_body" extra as the prefilled message text.
            sendIntent.putExtra("sms_body", body)
            sendIntent.putExtra(Intent.EXTRA_STREAM, uriForFile)
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            sendIntent.putExtra(Intent.EXTRA_STREAM, uriForFile)
            sendIntent.setType("image/*")

            return sendIntent
        }


        fun buildEmailIntent(body: String?): Intent {
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.putExtra(Intent.EXTRA_TEXT, body)
            emailIntent.type = "plain/text"
            return emailIntent
        }

        fun buildEmailIntent(subject: String, recipientEmail: String, body: String): Intent {
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
            // EXTRA_EMAIL takes a String array. Blank recipients are skipped so no empty address
            // is prefilled.
            if (recipientEmail.isNotBlank()) {
                emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(recipientEmail))
            }
            emailIntent.putExtra(Intent.EXTRA_TEXT, body)
            emailIntent.type = "plain/text"
            return emailIntent
        }

    }
}
