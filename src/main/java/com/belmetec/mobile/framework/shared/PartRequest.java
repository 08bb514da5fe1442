/*
 * Builds a part scan request and carries it through image upload and submission. Both constructors
 * call Initialize, which creates a fresh request with a new transaction ID and fixed paging, plus
 * an empty upload batch. Callers then fill in the request's fields through the pass-through
 * accessors and call CallPartScan. That step waits for images from the shared upload session, or
 * runs the upload batch at once. When the batch finishes, the request is submitted, and the
 * outcome reaches the caller's OnCompletion either as the response or as null.
 */
package com.belmetec.mobile.framework.shared;

import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.framework.fragments.PartsMatchFragment;
import com.belmetec.mobile.framework.helpers.Guid;
import com.belmetec.mobile.webservices.models.Attributes;
import com.belmetec.mobile.webservices.models.IPartList;
import com.belmetec.mobile.webservices.models.ManufacturerRequest;
import com.belmetec.mobile.webservices.models.ModelRequest;
import com.belmetec.mobile.webservices.models.PartScanRequest;
import com.belmetec.mobile.webservices.models.PartScanResponse;
import com.belmetec.mobile.webservices.restful.SubmitPartScanAsync;
import com.belmetec.mobile.webservices.restful.UploadImageAsync;
import com.belmetec.mobile.webservices.upload.UploadSessionManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serves both as the listener for the upload batch and as the callback for the submission, so one
 * instance drives both steps.
 */
public class PartRequest implements UploadImageAsync.Batch.BatchListener, SubmitPartScanAsync.OnCompletion {
    private static final Logger log = LoggerFactory.getLogger(PartRequest.class);


private PartScanRequest partScanRequest;
private UploadImageAsync.Batch uploadImageTasks;

/**
 * Stays empty until a successful submission sets it from the response's partassistID.
 */
private String _partAssistNumber = Constants.EMPTY_STRING;
public String getPartAssistNumber()
{
    // The response may supply null, so the getter turns it back into the empty string on read.
    if(_partAssistNumber == null) _partAssistNumber = Constants.EMPTY_STRING;
    return _partAssistNumber;
}

//region Nested OB
    public interface OnCompletion
    {
        void onCompletion(IPartList Result);
    }
    /**
     * The callbacks check it for null, so a request run with no listener still completes, just
     * without notice.
     */
    private OnCompletion listener;
//endregion

//region accessors
    public ManufacturerRequest getManufacturer()
    {
        // These accessors read and write straight through to the current PartScanRequest, so
        // values set before another Initialize call are lost when that call replaces the object.
        return partScanRequest.metadata.manufacturer;
    }
    public ModelRequest getModel()
    {
        return partScanRequest.metadata.model;
    }
    public Attributes getAttributes()
    {
        return partScanRequest.metadata.attributes;
    }
    public String getEmail()
    {
        return partScanRequest.email;
    }
    public void setEmail(String value)
    {
        partScanRequest.email = value;
    }
    public String getPhone()
    {
        return partScanRequest.phoneNumber;
    }
    public void setPhone(String value)
    {
        partScanRequest.phoneNumber = value;
    }
    public String getPreferredContact()
    {
        return partScanRequest.preferredContact;
    }
    public void setPreferredContact(String value)
    {
        partScanRequest.preferredContact = value;
    }
    public String getSerialNumber()
    {
        return partScanRequest.serialNumber;
    }
    public void setSerialNumber(String value)
    {
        partScanRequest.serialNumber = value;
    }
    public String getNotes()
    {
        return partScanRequest.customerComments;
    }
    public void setNotes(String value)
    {
        partScanRequest.customerComments = value;
    }
    public String getUserID()
    {
        return partScanRequest.userID;
    }
    public void setUserID(String value)
    {
        partScanRequest.userID = value;
    }
    public String getToken()
    {
        return partScanRequest.token;
    }
    public void setToken(String value)
    {
        partScanRequest.token = value;
    }
    public boolean isPartAssist()
    {
        return partScanRequest.isPartAssist;
    }
    public void setPartAssist(boolean value)
    {
        partScanRequest.isPartAssist = value;
    }

//endregion

//region ctors & init

    public PartRequest()
    {
        Initialize(false);
    }

    public PartRequest(boolean IsPartAssist)
    {
        Initialize(IsPartAssist);
    }

    /**
     * Replaces both the batch and the request, so a repeat call also clears any contact details
     * already set. Each call draws a new transaction ID.
     */
    public void Initialize(boolean IsPartAssist)
    {
        uploadImageTasks = new UploadImageAsync.Batch();
        partScanRequest = new PartScanRequest();

        partScanRequest.transactionID = Guid.NewGuid().ToString();
        partScanRequest.userID = "1"; // placeholder user id
        partScanRequest.currentPage = 0; // we always want the first page of data
        partScanRequest.pageSize = 100; // fixed page size
        partScanRequest.isPartAssist = IsPartAssist;
    }

//endregion

//region public members

    public void CallPartScan(OnCompletion Listener)
    {
        // Stored before any upload work starts, because the completion callbacks read it.
        listener = Listener;
        // The photos uploaded on the way go with the request, as QualifierFragment.callPartScanService sends them.
        UploadSessionManager uploads = UploadSessionManager.getInstance();
        // When setListener returns true, the batch run is deferred to this lambda, which first
        // adds the session's images to the request and destroys the session. When it returns
        // false, the batch runs immediately, without session images.
        if (!uploads.setListener(PartsMatchFragment.UPLOAD_SESSION_ID, images -> {
            partScanRequest.images.addAll(images);
            uploads.destroySession(PartsMatchFragment.UPLOAD_SESSION_ID);
            uploadImageTasks.run(this);
        }))
            uploadImageTasks.run(this);
    }

    /**
     * Sets only the slot for the given category; for example, Kit writes 23 into cat4. Calling it
     * for several categories fills several slots, and nothing here clears a slot once it is set. A
     * null argument throws at the switch.
     */
    public void AddAttributes(Enums.QualifierCategoryEnum QualifierCategory)
    {
        switch(QualifierCategory)
        {
            case Flexible:
                partScanRequest.metadata.attributes.cat1 = Enums.QualifierCategoryEnum.Flexible.getValue();
                break;
            case LongThin:
                partScanRequest.metadata.attributes.cat2 = Enums.QualifierCategoryEnum.LongThin.getValue();
                break;
            case White:
                partScanRequest.metadata.attributes.cat3 = Enums.QualifierCategoryEnum.White.getValue();
                break;
            case Kit:
                partScanRequest.metadata.attributes.cat4 = Enums.QualifierCategoryEnum.Kit.getValue();
                break;
            default:
                break;
        }
    }

//endregion

@Override
public void onUploadBatchCompletion(boolean isSuccess) {
    // Submission goes ahead whether or not the uploads succeeded; isSuccess is only logged.
    log.debug("PartRequest image submissions return: {}", isSuccess);
    SubmitPartScanAsync submitPartScanAsync = new SubmitPartScanAsync(partScanRequest);
    submitPartScanAsync.execute(this);
}

@Override
public void onSuccess(SubmitPartScanAsync task, PartScanResponse results) {
    log.debug("PartRequest part scan submission was a success");

    // Stored before notifying the listener, so getPartAssistNumber already returns the new number
    // inside onCompletion.
    _partAssistNumber = results.partassistID;

    if(listener != null) listener.onCompletion(results);
}

@Override
public void onFailure(SubmitPartScanAsync task, int errorCode, String errorMsg) {
    log.debug("PartRequest part scan submission failed");
    // Reports the code and message under SubmitPartScanAsync.TAG, then signals failure to the
    // caller through the same callback, with a null result.
    FirebaseService.sendNetworkErrorViaFirebase(SubmitPartScanAsync.TAG, errorCode, errorMsg);
    if(listener != null) listener.onCompletion(null);
}
}
