/*
 * Wraps the game server's REST calls for the popup screens: chat, friends, online players, matches
 * and their logs, ranking, profile edits, world service info and the login flows. Each public
 * method sends a request through HttpRequests, attaching the session token from SessionStore when
 * the endpoint needs one. An anonymous callback then checks for status 200, reads the JSON "data"
 * envelope with Jackson and hands typed results to the caller's callbacks. Every failure is
 * reported through one caller callback, a fallback value or a message. Login and world-info calls
 * write results into SessionStore before signalling success, so later calls in this class pick up
 * the new token or service details. The only instance state is one ObjectMapper, shared by all
 * methods.
 */
package app.hud.popup;

import com.badlogic.gdx.Net;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixmeren.gamebox.network.restful.domain.dto.MatchLog;
import com.ixmeren.gamebox.network.restful.domain.dto.UnseenMessageCurrentUserDto;
import com.ixmeren.gamebox.network.restful.domain.dto.UserConnectionDto;
import com.ixmeren.gamebox.network.restful.domain.dto.UserRankDto;
import com.ixmeren.gamebox.network.ws.entity.ChatMessage;
import com.nordebex.common.data.zero.ZeroArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import app.util2.DebugFlags;
import functional.Callback;
import functional.InputConsumer;
import app.api.ApiUrls.AuthEndpoints;
import app.api.ApiUrls.ConversationEndpoints;
import app.api.ApiUrls.MatchEndpoints;
import app.api.ApiUrls.UserEndpoints;
import app.api.ApiUrls.WorldEndpoints;
import app.api.HttpRequests;
import com.badlogic.gdx.Gdx;
import logs.LogDataDecoder;
import app.main.MainScreen;
import app.preferences.SessionStore;
import util.misc.Clock;

/**
 * Facade for the server REST API calls.
 */
public final class ServerApi
{
    /**
     * Only these two status codes are told apart. Any other code takes the generic failure path of
     * the method that received it.
     */
    private static final int HTTP_STATUS_OK = 200;
    private static final int HTTP_STATUS_BAD_REQUEST = 400;

    /**
     * One mapper serves every list-decoding method. Each call builds a fresh typed reader from it
     * with readerFor, so no per-request state is kept on the mapper itself.
     */
    private final ObjectMapper mapper;

    public ServerApi( )
    {
        mapper = new ObjectMapper( );
    }

    // -------------------------------------------------------------------------
    // Public API
    // -------------------------------------------------------------------------

    public void checkUnseenMessages( final Callback<Boolean> callback )
    {
        // Always answers through the single boolean callback. True only comes from a parsed
        // "unseen" flag. Non-200 codes, parse errors and the second handler all produce false, so
        // callers cannot tell "no unseen messages" from a failed request.
        HttpRequests.get( ConversationEndpoints.unseenCheckPath, SessionStore.getToken( ), null, new Callback<Net.HttpResponse>( )
        {
            @Override
            public void accept( final Net.HttpResponse httpResponse )
            {
                if ( HTTP_STATUS_OK == httpResponse.getStatus( ).getStatusCode( ) )
                {
                    try
                    {
                        final JsonNode jsonResponse = HttpRequests.parseJson( httpResponse.getResultAsString( ) );
                        // Reads the nested path data.unseen. asBoolean turns a non-boolean node
                        // into false rather than failing.
                        final boolean result = jsonResponse.get( "data" ).get( "unseen" ).asBoolean( );
                        callback.accept( result );
                        // Returning here skips the shared fallback below. Without it the callback
                        // would fire twice, first with the parsed value and then with false.
                        return;
                    }
                    catch ( final IOException e )
                    {
                        if ( DebugFlags.isEnabled( ) )
                        {
                            Gdx.app.error( "HTTP", "Cannot check the availability of unseen messages, error parsing response: " + e.getMessage( ) );
                        }
                    }
                }
                else
                {
                    if ( DebugFlags.isEnabled( ) )
                    {
                        Gdx.app.error( "HTTP", "Cannot check the availability of unseen messages, response code is: " + httpResponse.getStatus( ).getStatusCode( ) );
                    }
                }

                // Reached after a parse error or a non-200 status. Both cases collapse into false.
                callback.accept( false );
            }
        }, new Runnable( )
        {
            @Override
            public void run( )
            {
                // The handler passed after the response callback also reports false, keeping the
                // one-answer-per-request rule.
                callback.accept( false );
            }
        } );
    }

    public void fetchUnseenMessageList( final Callback<List<UnseenMessageCurrentUserDto>> callback )
    {
        // The list is created before the request and captured by both handlers. It is delivered
        // empty whenever decoding fails, the status is not 200, or the second handler runs, so
        // callers never receive null.
        final List<UnseenMessageCurrentUserDto> result = new ArrayList<>( );
        HttpRequests.get( ConversationEndpoints.unseenCountPath, SessionStore.getToken( ), null, new Callback<Net.HttpResponse>( )
        {
            @Override
            public void accept( final Net.HttpResponse httpResponse )
            {
                if ( HTTP_STATUS_OK == httpResponse.getStatus( ).getStatusCode( ) )
                {
                    try
                    {
                        final JsonNode jsonResponse = HttpRequests.parseJson( httpResponse.getResultAsString( ) );
                        // The server wraps the array as data.list. The typed reader below turns
                        // each element into an UnseenMessageCurrentUserDto.
                        final JsonNode jsonDataList = jsonResponse.get( "data" ).get( "list" );
                        final List<UnseenMessageCurrentUserDto> list = mapper.readerFor( new TypeReference<List<UnseenMessageCurrentUserDto>>( )
                        {
                        } ).readValue( jsonDataList );
                        // Items are copied into the captured list rather than replacing it,
                        // because the handlers can only reach the final local variable.
                        result.addAll( list );
                    }
                    catch ( final IOException e )
                    {
                        if ( DebugFlags.isEnabled( ) )
                        {
                            Gdx.app.error( "HTTP", "Cannot fetch the number of unseen messages, error parsing response: " + e.getMessage( ) );
                        }
                    }
                }
                else
                {
                    if ( DebugFlags.isEnabled( ) )
                    {
                        Gdx.app.error( "HTTP", "Cannot fetch the number of unseen messages, response code is: " + httpResponse.getStatus( ).getStatusCode( ) );
                    }
                }

                // Unlike the other fetch methods there is no separate failure callback. Success
                // with no items and failure both look like an empty list here.
                callback.accept( result );
            }
        }, new Runnable( )
        {
            @Override
            public void run( )
            {
                callback.accept( result );
            }
        } );
    }

    /**
     * Fetches one page of the chat history with one user. The page size is fixed at 20 in the
     * path. The callback gets the messages and a flag that is true when pageIdx has reached the
     * server's page count.
     */
    public void fetchMessagePage( final String userId, final int pageIdx, final InputConsumer<List<ChatMessage>, Boolean> callback )
    {
        final List<ChatMessage> result = new ArrayList<>( );

        // A one-element array so the anonymous handler can write the page count back. It starts at
        // Integer.MAX_VALUE so that, unless totalPages is read, the last-page test below stays
        // false for any pageIdx smaller than that.
        final int[] structure = new int[]{ Integer.MAX_VALUE };

        // The path is historyPath + userId + "/" + pageIdx + "/20". For user "u1" and page 2 that
        // becomes historyPath + "u1/2/20".
        HttpRequests.get( ConversationEndpoints.historyPath + userId + "/" + pageIdx + "/" + 20, SessionStore.getToken( ), null, new Callback<Net.HttpResponse>( )
        {
            @Override
            public void accept( final Net.HttpResponse httpResponse )
            {
                if ( HTTP_STATUS_OK == httpResponse.getStatus( ).getStatusCode( ) )
                {
                    try
                    {
                        final JsonNode jsonResponse = HttpRequests.parseJson( httpResponse.getResultAsString( ) );
                        final JsonNode jsonDataList = jsonResponse.get( "data" ).get( "list" );
                        // totalPages is stored before the list is decoded. If decoding then
                        // throws, the page count is already updated while result stays empty, so
                        // the last-page flag can still be true.
                        structure[0] = jsonResponse.get( "data" ).get( "totalPages" ).asInt( );
                        final List<ChatMessage> list = mapper.readerFor( new TypeReference<List<ChatMessage>>( )
                        {
                        } ).readValue( jsonDataList );
                        result.addAll( list );
                    }
                    catch ( final IOException e )
                    {
                        if ( DebugFlags.isEnabled( ) )
                        {
                            Gdx.app.error( "HTTP", "Cannot fetch unseen messages, error parsing response: " + e.getMessage( ) );
                        }
                    }
                }
                else
                {
                    if ( DebugFlags.isEnabled( ) )
                    {
                        Gdx.app.error( "HTTP", "Cannot fetch unseen messages, response code is: " + httpResponse.getStatus( ).getStatusCode( ) );
                    }
                }

                // With totalPages 3, page 3 gives true and page 2 gives false. After any failure
                // the count stays at Integer.MAX_VALUE, so the flag is false.
                callback.accept( result, pageIdx >= structure[0] );
            }
        }, new Runnable( )
        {
            @Override
            public void run( )
            {
                // The second handler always reports an empty list and false, whatever page was
                // asked for.
                callback.accept( result, false );
            }
        } );
    }

    /**
     * Fetches the friend list. onSuccess receives only a decoded list. onFail covers non-200 codes
     * and parse errors, and it is also handed to HttpRequests as the second handler.
     */
    public void fetchFriends( final Callback<List<UserConnectionDto>> onSuccess, final Runnable onFail )
    {
        HttpRequests.get( ConversationEndpoints.friendsPath, SessionStore.getToken( ), null, new Callback<Net.HttpResponse>( )
        {
            @Override
            public void accept( final Net.HttpResponse httpResponse )
            {
                if ( HTTP_STATUS_OK == httpResponse.getStatus( ).getStatusCode( ) )
                {
                    try
                    {
                        final JsonNode jsonResponse = HttpRequests.parseJson( httpResponse.getResultAsString( ) );
                        final JsonNode jsonDataList = jsonResponse.get( "data" ).get( "list" );
                        final List<UserConnectionDto> list = mapper.readerFor( new TypeReference<List<UserConnectionDto>>( )
                        {
                        } ).readValue( jsonDataList );
                        // The return keeps onFail below from also running after a successful
                        // delivery.
                        onSuccess.accept( list );
                        return;
                    }
                    catch ( final IOException e )
                    {
                        if ( DebugFlags.isEnabled( ) )
                        {
                            Gdx.app.error( "HTTP", "Cannot fetch friends list, error parsing response: " + e.getMessage( ) );
                        }
                    }
                }
                else
                {
                    if ( DebugFlags.isEnabled( ) )
                    {
                        Gdx.app.error( "HTTP", "Cannot fetch the friends list, response code is: " + httpResponse.getStatus( ).getStatusCode( ) );
                    }
                }

                // A shared exit for both the bad-status branch and a caught parse error.
                onFail.run( );
            }
        }, onFail );
    }

    /**
     * Chains two requests. It fetches friends first, and only after they decode does it request
     * the unseen-message list, so both lists arrive together in one onSuccess call.
     */
    public void fetchFriendsWithUnseen( final InputConsumer<List<UserConnectionDto>, List<UnseenMessageCurrentUserDto>> onSuccess, final Runnable onFail )
    {
        HttpRequests.get( ConversationEndpoints.friendsPath, SessionStore.getToken( ), null, new Callback<Net.HttpResponse>( )
        {
            @Override
            public void accept( final Net.HttpResponse httpResponse )
            {
                if ( HTTP_STATUS_OK == httpResponse.getStatus( ).getStatusCode( ) )
                {
                    try
                    {
                        final JsonNode jsonResponse = HttpRequests.parseJson( httpResponse.getResultAsString( ) );
                        final JsonNode jsonDataList = jsonResponse.get( "data" ).get( "list" );
                        final List<UserConnectionDto> connections = mapper.readerFor( new TypeReference<List<UserConnectionDto>>( )
                        {
                        } ).readValue( jsonDataList );

                        // The second request never calls onFail. fetchUnseenMessageList always
                        // delivers a list, empty on its own failures, so a failed unseen fetch
                        // still counts as success here, with no unseen entries.
                        fetchUnseenMessageList( new Callback<List<UnseenMessageCurrentUserDto>>( )
                        {
                            @Override
                            public void accept( final List<UnseenMessageCurrentUserDto> unseens )
                            {
                                // connections is captured from the outer decode. onSuccess runs
                                // only after the nested request completes, never straight from the
                                // friends response.
                                onSuccess.accept( connections, unseens );
                            }
                        } );
                        // Returning right after starting the nested request keeps onFail from
                        // firing while the unseen fetch is still pending.
                        return;
                    }
                    catch ( final IOException e )
                    {
                        if ( DebugFlags.isEnabled( ) )
                        {
                            Gdx.app.error( "HTTP", "Cannot fetch friends list, error parsing response: " + e.getMessage( ) );
                        }
                    }
                }
                else
                {
                    if ( DebugFlags.isEnabled( ) )
                    {
                        Gdx.app.error( "HTTP", "Cannot fetch the friends list, response code is: " + httpResponse.getStatus( ).getStatusCode( ) );
                    }
                }

                // Reached only when the friends request itself fails or cannot be decoded.
                onFail.run( );
            }
        }, onFail );
    }

    /**
     * Decodes data.list into MatchLog objects from MatchEndpoints.othersPath. fetchMatchHistory
     * runs the same steps against MatchEndpoints.mePath.
     */
    public void fetchMatches( final Callback<List<MatchLog>> onSuccess, final Runnable onFail )
    {
        HttpRequests.get( MatchEndpoints.othersPath, SessionStore.getToken( ), null, new Callback<Net.HttpResponse>( )
        {
            @Override
            public void accept( final Net.HttpResponse httpResponse )
            {
                if ( HTTP_STATUS_OK == httpResponse.getStatus( ).getStatusCode( ) )
                {
                    try
                    {
                        final JsonNode jsonResponse = HttpRequests.parseJson( httpResponse.getResultAsString( ) );
                        final JsonNode jsonDataList = jsonResponse.get( "data" ).get( "list" );
                        final List<MatchLog> list = mapper.readerFor( new TypeReference<List<MatchLog>>( )
                        {
                        } ).readValue( jsonDataList );
                        onSuccess.accept( list );
                        return;
                    }
                    catch ( final IOException e )
                    {
                        if ( DebugFlags.isEnabled( ) )
                        {
                            Gdx.app.error( "HTTP", "Cannot fetch matches, error parsing response: " + e.getMessage( ) );
                        }
                    }
                }
                else
                {
                    if ( DebugFlags.isEnabled( ) )
                    {
                        Gdx.app.error( "HTTP", "Cannot fetch matches, response code is: " + httpResponse.getStatus( ).getStatusCode( ) );
                    }
                }

                onFail.run( );
            }
        }, onFail );
    }

    /**
     * The suppression covers the cast of LogDataDecoder's result to List<ZeroArray>.
     */
    @SuppressWarnings( "unchecked" )
    public void fetchLogData( final String matchId, final Callback<List<ZeroArray>> onSuccess, final Runnable onFail )
    {
        HttpRequests.get( MatchEndpoints.logsPath + matchId, SessionStore.getToken( ), null, new Callback<Net.HttpResponse>( )
        {
            @Override
            public void accept( final Net.HttpResponse httpResponse )
            {
                if ( HTTP_STATUS_OK == httpResponse.getStatus( ).getStatusCode( ) )
                {
                    // Log data is binary. It goes to LogDataDecoder as raw bytes from getResult
                    // instead of being parsed as JSON, so the handler catches RuntimeException
                    // rather than IOException.
                    try
                    {
                        // Because of generic erasure, the cast does not check the element types.
                        // An element that is not a ZeroArray only fails later, when a caller reads
                        // it as one.
                        final List<ZeroArray> zeroArrays = ( List<ZeroArray> ) LogDataDecoder.decode( httpResponse.getResult( ) );
                        onSuccess.accept( zeroArrays );
                        return;
                    }
                    catch ( final RuntimeException e )
                    {
                        if ( DebugFlags.isEnabled( ) )
                        {
                            Gdx.app.error( "HTTP", "Cannot fetch log data, error parsing response: " + e.getMessage( ) );
                        }
                    }
                }
                else
                {
                    if ( DebugFlags.isEnabled( ) )
                    {
                        Gdx.app.error( "HTTP", "Cannot fetch the log data, response code is: " + httpResponse.getStatus( ).getStatusCode( ) );
                    }
                }

                onFail.run( );
            }
        }, onFail );
    }

    /**
     * Matches fetchLogData step for step, but reads from MatchEndpoints.myLogsPath with the match
     * id appended.
     */
    @SuppressWarnings( "unchecked" )
    public void fetchLogDetails( final String matchId, final Callback<List<ZeroArray>> onSuccess, final Runnable onFail )
    {
        HttpRequests.get( MatchEndpoints.myLogsPath + matchId, SessionStore.getToken( ), null, new Callback<Net.HttpResponse>( )
        {
            @Override
            public void accept( final Net.HttpResponse httpResponse )
            {

                if ( HTTP_STATUS_OK == httpResponse.getStatus( ).getStatusCode( ) )
                {
                    try
                    {
                        final List<ZeroArray> zeroArrays = ( List<ZeroArray> ) LogDataDecoder.decode( httpResponse.getResult( ) );
                        onSuccess.accept( zeroArrays );
                        return;
                    }
                    catch ( final RuntimeException e )
                    {
                        if ( DebugFlags.isEnabled( ) )
                        {
                            Gdx.app.error( "HTTP", "Cannot fetch log data, error parsing response: " + e.getMessage( ) );
                        }
                    }
                }
                else
                {
                    if ( DebugFlags.isEnabled( ) )
                    {
                        Gdx.app.error( "HTTP", "Cannot fetch the log data, response code is: " + httpResponse.getStatus( ).getStatusCode( ) );
                    }
                }

                onFail.run( );
            }
        }, onFail );
    }

    /**
     * Requests the online-player list. It decodes data.list into UserConnectionDto objects, the
     * same element type fetchFriends uses.
     */
    public void fetchOnlinePlayers( final Callback<List<UserConnectionDto>> onSuccess, final Runnable onFail )
    {
        HttpRequests.get( ConversationEndpoints.onlinePath, SessionStore.getToken( ), null, new Callback<Net.HttpResponse>( )
        {
            @Override
            public void accept( final Net.HttpResponse httpResponse )
            {
                if ( HTTP_STATUS_OK == httpResponse.getStatus( ).getStatusCode( ) )
                {
                    try
                    {
                        final JsonNode jsonResponse = HttpRequests.parseJson( httpResponse.getResultAsString( ) );
                        final JsonNode jsonDataList = jsonResponse.get( "data" ).get( "list" );
                        final List<UserConnectionDto> result = mapper.readerFor( new TypeReference<List<UserConnectionDto>>( )
                        {
                        } ).readValue( jsonDataList );
                        onSuccess.accept( result );
                        return;
                    }
                    catch ( final IOException e )
                    {
                        if ( DebugFlags.isEnabled( ) )
                        {
                            Gdx.app.error( "HTTP", "Cannot fetch online players list, error parsing response: " + e.getMessage( ) );
                        }
                    }
                }
                else
                {
                    if ( DebugFlags.isEnabled( ) )
                    {
                        Gdx.app.error( "HTTP", "Cannot fetch the online players list, response code is: " + httpResponse.getStatus( ).getStatusCode( ) );
                    }
                }

                onFail.run( );
            }
        }, onFail );
    }

    /**
     * Loads world service connection details and saves them in SessionStore. The caller's
     * onSuccess carries no data, so callers must read the saved values back from SessionStore.
     */
    public void fetchServiceInfo( final Runnable onSuccess, final Runnable onFail )
    {
        HttpRequests.get( WorldEndpoints.availableWorldsPath, SessionStore.getToken( ), null, new Callback<Net.HttpResponse>( )
        {
            @Override
            public void accept( final Net.HttpResponse httpResponse )
            {
                if ( HTTP_STATUS_OK == httpResponse.getStatus( ).getStatusCode( ) )
                {
                    try
                    {
                        final JsonNode jsonResponse = HttpRequests.parseJson( httpResponse.getResultAsString( ) );
                        // Every field below comes from the data.info object. A missing numeric
                        // field becomes 0 through asInt, and a missing text field would make get
                        // return null.
                        final JsonNode jsonDataList = jsonResponse.get( "data" ).get( "info" );
                        final String ip = jsonDataList.get( "ip" ).asText( );
                        final int httpPort = jsonDataList.get( "httpPort" ).asInt( );
                        final int port = jsonDataList.get( "port" ).asInt( );
                        final int minClientVersion = jsonDataList.get( "minClientVersion" ).asInt( );
                        final String data = jsonDataList.get( "data" ).asText( );
                        // The save happens before onSuccess runs, so code started by the success
                        // callback already sees the new ip, ports, minimum client version and data
                        // string.
                        SessionStore.saveWorldService( ip, httpPort, port, minClientVersion, data );
                        onSuccess.run( );
                        return;
                    }
                    catch ( final IOException e )
                    {
                        if ( DebugFlags.isEnabled( ) )
                        {
                            Gdx.app.error( "HTTP", "Cannot fetch service information, error parsing response: " + e.getMessage( ) );
                        }
                    }
                }

                // Unlike most fetches here, a non-200 status is not logged. It falls straight to
                // onFail.
                onFail.run( );
            }
        }, onFail );
    }

    /**
     * Exchanges the externally issued token stored in SessionStore for a session token. The
     * session token argument is null because no session exists yet.
     */
    public void loginWithToken( final Runnable onSuccess, final Runnable onFail )
    {
        final Map<String, Object> body = new HashMap<>( );
        body.put( "token", SessionStore.getFirebaseToken( ) );
        HttpRequests.post( AuthEndpoints.firebasePath, null, body, new Callback<Net.HttpResponse>( )
        {
            @Override
            public void accept( final Net.HttpResponse httpResponse )
            {
                if ( HTTP_STATUS_OK == httpResponse.getStatus( ).getStatusCode( ) )
                {
                    try
                    {
                        final JsonNode jsonResponse = HttpRequests.parseJson( httpResponse.getResultAsString( ) );
                        // Later calls in this class read this value through SessionStore.getToken,
                        // so it must be saved before onSuccess lets the caller go on.
                        SessionStore.saveToken( jsonResponse.get( "data" ).get( "token" ).asText( ) );
                        onSuccess.run( );
                        return;
                    }
                    catch ( final IOException e )
                    {
                        if ( DebugFlags.isEnabled( ) )
                        {
                            Gdx.app.error( "HTTP", "Cannot login, error parsing response: " + e.getMessage( ) );
                        }
                    }
                }

                // Covers both non-200 statuses and parse errors. This method has no message
                // callback, so server error text is dropped.
                onFail.run( );
            }
        }, onFail );
    }

    /**
     * Guest signup: sends the current time in milliseconds together with an encrypted value
     * derived from it. On success the server returns email and password credentials, which are
     * saved for later logins.
     */
    public void loginWithVerification( final Runnable onSuccess, final Callback<String> onFailMessage, final Runnable onFail )
    {
        // The same millisecond value is used twice, sent in plain form as "token" and as the input
        // to toYearString for "verify", so the two fields always stem from one reading.
        final long token = Clock.nowMillis( );
        // Stays the empty string if encryption throws, and the request is still sent with that
        // value.
        String verification = "";

        try
        {
            // Uses the shared encryption manager held statically on MainScreen. Only the two
            // cipher exceptions are caught here.
            verification = MainScreen.encryptionManager.encrypt( toYearString( token ) );
        }
        catch ( final IllegalBlockSizeException | BadPaddingException e1 )
        {
            if ( DebugFlags.isEnabled( ) )
            {
                Gdx.app.error( "RSA", e1.getMessage( ) );
            }
        }

        // The body carries the token as a decimal string of the millisecond count, not as a
        // number.
        final Map<String, Object> body = new HashMap<>( );
        body.put( "token", String.valueOf( token ) );
        body.put( "verify", verification );

        HttpRequests.post( AuthEndpoints.guestSignupPath, null, body, new Callback<Net.HttpResponse>( )
        {
            @Override
            public void accept( final Net.HttpResponse httpResponse )
            {
                if ( HTTP_STATUS_OK == httpResponse.getStatus( ).getStatusCode( ) )
                {
                    try
                    {
                        final JsonNode jsonResponse = HttpRequests.parseJson( httpResponse.getResultAsString( ) );
                        // The credentials sit under data.credentials. Only email and password are
                        // read from it.
                        final JsonNode jsonDataList = jsonResponse.get( "data" ).get( "credentials" );
                        final String email = jsonDataList.get( "email" ).asText( );
                        final String password = jsonDataList.get( "password" ).asText( );
                        // Saving the credentials lets loginWithSavedCredentials read them back
                        // later through SessionStore.getEmail and getPassword.
                        SessionStore.saveEmailLogin( email, password );
                        onSuccess.run( );
                        return;
                    }
                    catch ( final IOException e )
                    {
                        if ( DebugFlags.isEnabled( ) )
                        {
                            Gdx.app.error( "HTTP", "Cannot login, error parsing response: " + e.getMessage( ) );
                        }
                    }
                }
                else
                {
                    // Any non-200 status is treated as carrying an error body. Only a parse
                    // failure of that body leads on to onFail.
                    try
                    {
                        final JsonNode jsonErrorList = HttpRequests.parseJson( httpResponse.getResultAsString( ) ).get( "error" );
                        String message = "";

                        // The "error" node can be an object with a "message" field or a plain
                        // value. Both shapes are turned into one string for onFailMessage.
                        if ( jsonErrorList.has( "message" ) )
                        {
                            message = jsonErrorList.get( "message" ).asText( );
                        }
                        else
                        {
                            message = jsonErrorList.asText( );
                        }

                        onFailMessage.accept( message );
                        return;
                    }
                    catch ( final IOException e )
                    {
                        if ( DebugFlags.isEnabled( ) )
                        {
                            Gdx.app.error( "HTTP", "Cannot login, error parsing response: " + e.getMessage( ) );
                        }
                    }
                }

                // Reached after a parse error in either branch. Server messages that were read go
                // to onFailMessage instead.
                onFail.run( );
            }
        }, onFail );
    }

    /**
     * Posts the chosen avatar index. On 200 it passes the server's resulting avatar value to
     * onSuccess. On 400 it passes the server's error message to onFailMessage. Every other outcome
     * runs onFail.
     */
    public void changeAvatar( final int avatarIdx, final Callback<String> onSuccess, final Callback<String> onFailMessage, final Runnable onFail )
    {
        final Map<String, Object> body = new HashMap<>( );
        // Stored as an Integer under "index", so it is serialized as a number, not text.
        body.put( "index", avatarIdx );
        HttpRequests.post( UserEndpoints.avatarAdjustPath, SessionStore.getToken( ), body, new Callback<Net.HttpResponse>( )
        {
            @Override
            public void accept( final Net.HttpResponse httpResponse )
            {
                if ( HTTP_STATUS_OK == httpResponse.getStatus( ).getStatusCode( ) )
                {
                    try
                    {
                        final JsonNode jsonResponse = HttpRequests.parseJson( httpResponse.getResultAsString( ) );
                        // The server's data.value is passed on as text, not the index that was
                        // sent.
                        final String newAvatar = jsonResponse.get( "data" ).get( "value" ).asText( );
                        onSuccess.accept( newAvatar );
                        return;
                    }
                    catch ( final IOException e )
                    {
                        if ( DebugFlags.isEnabled( ) )
                        {
                            Gdx.app.error( "HTTP", "Cannot change user's avatar, error parsing response: " + e.getMessage( ) );
                        }
                    }
                }
                else if ( HTTP_STATUS_BAD_REQUEST == httpResponse.getStatus( ).getStatusCode( ) )
                {
                    // Only status 400 is expected to carry a readable error.message. Other error
                    // codes skip parsing and end at onFail.
                    try
                    {
                        final JsonNode jsonResponse = HttpRequests.parseJson( httpResponse.getResultAsString( ) );
                        final String message = jsonResponse.get( "error" ).get( "message" ).asText( );
                        onFailMessage.accept( message );
                        return;
                    }
                    catch ( final IOException e )
                    {
                        if ( DebugFlags.isEnabled( ) )
                        {
                            Gdx.app.error( "HTTP", "Cannot change user's avatar, error parsing response: " + e.getMessage( ) );
                        }
                    }
                }

                // Shared exit for parse failures and status codes other than 200 and 400.
                onFail.run( );
            }
        }, onFail );
    }

    /**
     * Same three-way outcome as changeAvatar, applied to the display name: 200 passes on the new
     * value, 400 passes on the error message, anything else runs onFail.
     */
    public void changeName( final String newName, final Callback<String> onSuccess, final Callback<String> onFailMessage, final Runnable onFail )
    {
        final Map<String, Object> body = new HashMap<>( );
        body.put( "name", newName );
        HttpRequests.post( UserEndpoints.nameAdjustPath, SessionStore.getToken( ), body, new Callback<Net.HttpResponse>( )
        {
            @Override
            public void accept( final Net.HttpResponse httpResponse )
            {
                if ( HTTP_STATUS_OK == httpResponse.getStatus( ).getStatusCode( ) )
                {
                    try
                    {
                        final JsonNode jsonResponse = HttpRequests.parseJson( httpResponse.getResultAsString( ) );
                        // This local shadows the parameter. onSuccess gets the name the server
                        // returned, which may differ from the one requested.
                        final String newName = jsonResponse.get( "data" ).get( "value" ).asText( );
                        onSuccess.accept( newName );
                        return;
                    }
                    catch ( final IOException e )
                    {
                        if ( DebugFlags.isEnabled( ) )
                        {
                            Gdx.app.error( "HTTP", "Cannot change user's name, error parsing response: " + e.getMessage( ) );
                        }
                    }
                }
                else if ( HTTP_STATUS_BAD_REQUEST == httpResponse.getStatus( ).getStatusCode( ) )
                {
                    try
                    {
                        final JsonNode jsonResponse = HttpRequests.parseJson( httpResponse.getResultAsString( ) );
                        final String message = jsonResponse.get( "error" ).get( "message" ).asText( );
                        onFailMessage.accept( message );
                        return;
                    }
                    catch ( final IOException e )
                    {
                        if ( DebugFlags.isEnabled( ) )
                        {
                            Gdx.app.error( "HTTP", "Cannot change user's name, error parsing response: " + e.getMessage( ) );
                        }
                    }
                }

                onFail.run( );
            }
        }, onFail );
    }

    /**
     * Builds a map with two differently typed values. TOP holds a List<UserRankDto> and ME holds
     * one UserRankDto, so callers must cast by key.
     */
    public void fetchUserRanking( final Callback<Map<UserRankDto.Type, Object>> onSuccess, final Runnable onFail )
    {
        HttpRequests.get( UserEndpoints.rankingPath, SessionStore.getToken( ), null, new Callback<Net.HttpResponse>( )
        {
            @Override
            public void accept( final Net.HttpResponse httpResponse )
            {
                if ( HTTP_STATUS_OK == httpResponse.getStatus( ).getStatusCode( ) )
                {
                    try
                    {
                        final JsonNode jsonResponse = HttpRequests.parseJson( httpResponse.getResultAsString( ) );
                        // Reads both parts of the response before building anything. Each one is
                        // read with get, so a missing key yields null.
                        final JsonNode jsonDataTop = jsonResponse.get( "data" ).get( "top" );
                        final JsonNode jsonDataMe = jsonResponse.get( "data" ).get( "me" );

                        final List<UserRankDto> topRanks = new ArrayList<>( );

                        // Ranks come from array position, not from the server. The element at
                        // index 0 becomes rank 1, and with five entries the last gets rank 5.
                        for ( int i = 0; i < jsonDataTop.size( ); ++i )
                        {
                            final UserRankDto dto = new UserRankDto( Integer.valueOf( ( i + 1 ) ), jsonDataTop.get( i ).get( "name" ).asText( ), Integer.valueOf( jsonDataTop.get( i ).get( "winMatch" ).asInt( ) ) );
                            topRanks.add( dto );
                        }

                        // The user's own entry keeps the server's rank and is always labelled
                        // "YOU" instead of the user's name.
                        final UserRankDto me = new UserRankDto( jsonDataMe.get( "rank" ).asInt( ), "YOU", jsonDataMe.get( "winMatch" ).asInt( ) );
                        final Map<UserRankDto.Type, Object> result = new HashMap<>( );
                        result.put( UserRankDto.Type.TOP, topRanks );
                        result.put( UserRankDto.Type.ME, me );
                        onSuccess.accept( result );
                        return;
                    }
                    catch ( final IOException e )
                    {
                        if ( DebugFlags.isEnabled( ) )
                        {
                            Gdx.app.error( "HTTP", "Cannot fetch user ranking information, error parsing response: " + e.getMessage( ) );
                        }
                    }
                }
                // Non-200 statuses reach here without logging, the same as fetchServiceInfo.
                onFail.run( );
            }
        }, onFail );
    }

    /**
     * Loads a list of MatchLog objects from MatchEndpoints.mePath. Decoding, logging and callback
     * order match fetchMatches.
     */
    public void fetchMatchHistory( final Callback<List<MatchLog>> onSuccess, final Runnable onFail )
    {
        HttpRequests.get( MatchEndpoints.mePath, SessionStore.getToken( ), null, new Callback<Net.HttpResponse>( )
        {
            @Override
            public void accept( final Net.HttpResponse httpResponse )
            {
                if ( HTTP_STATUS_OK == httpResponse.getStatus( ).getStatusCode( ) )
                {
                    try
                    {
                        final JsonNode jsonResponse = HttpRequests.parseJson( httpResponse.getResultAsString( ) );
                        final JsonNode jsonDataList = jsonResponse.get( "data" ).get( "list" );
                        final List<MatchLog> list = mapper.readerFor( new TypeReference<List<MatchLog>>( )
                        {
                        } ).readValue( jsonDataList );
                        onSuccess.accept( list );
                        return;
                    }
                    catch ( final IOException e )
                    {
                        if ( DebugFlags.isEnabled( ) )
                        {
                            Gdx.app.error( "HTTP", "Cannot fetch matches, error parsing response: " + e.getMessage( ) );
                        }
                    }
                }
                else
                {
                    if ( DebugFlags.isEnabled( ) )
                    {
                        Gdx.app.error( "HTTP", "Cannot fetch matches, response code is: " + httpResponse.getStatus( ).getStatusCode( ) );
                    }
                }

                onFail.run( );
            }
        }, onFail );
    }

    /**
     * Logs in with the email and password kept in SessionStore, saves the returned session token,
     * then runs onSuccess. For any non-200 status it forwards error.message to onFailMessage.
     */
    public void loginWithSavedCredentials( final Runnable onSuccess, final Callback<String> onFailMessage, final Runnable onFail )
    {
        final Map<String, Object> body = new HashMap<>( );
        final String email = SessionStore.getEmail( );
        final String password = SessionStore.getPassword( );
        body.put( "email", email );
        body.put( "password", password );

        SessionStore.saveEmailLogin( email, password );

        // The session token argument is null because this request is what obtains one.
        HttpRequests.post( AuthEndpoints.loginPath, null, body, new Callback<Net.HttpResponse>( )
        {
            @Override
            public void accept( final Net.HttpResponse httpResponse )
            {
                if ( HTTP_STATUS_OK == httpResponse.getStatus( ).getStatusCode( ) )
                {
                    try
                    {
                        final JsonNode jsonResponse = HttpRequests.parseJson( httpResponse.getResultAsString( ) );
                        // Saved before onSuccess, for the same reason as in loginWithToken: later
                        // calls read it through SessionStore.getToken.
                        SessionStore.saveToken( jsonResponse.get( "data" ).get( "token" ).asText( ) );
                        onSuccess.run( );
                        return;
                    }
                    catch ( final IOException e )
                    {
                        if ( DebugFlags.isEnabled( ) )
                        {
                            Gdx.app.error( "HTTP", "Cannot login, error parsing response: " + e.getMessage( ) );
                        }
                    }
                }
                else
                {
                    // Every non-200 status is parsed as an error body with error.message. Only a
                    // parse failure here reaches onFail.
                    try
                    {
                        final JsonNode jsonResponse = HttpRequests.parseJson( httpResponse.getResultAsString( ) );
                        final String message = jsonResponse.get( "error" ).get( "message" ).asText( );
                        onFailMessage.accept( message );
                        return;
                    }
                    catch ( final IOException e )
                    {
                        if ( DebugFlags.isEnabled( ) )
                        {
                            Gdx.app.error( "HTTP", "Cannot login, error parsing response: " + e.getMessage( ) );
                        }
                    }
                }

                // Also reached when a 200 response cannot be parsed.
                onFail.run( );
            }
        }, onFail );
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    // Derives the value that is encrypted for the guest signup verification.
    private String toYearString( final long millis )
    {
        int EPOCH_YEAR = 1992;
        int YEAR_IN_MILLIS = 2;
        // Integer division drops the remainder before the offset is added. For 1001 ms the result
        // is 500 + 1992 = 2492, and it is returned as a decimal string.
        final long year = ( millis / YEAR_IN_MILLIS ) + EPOCH_YEAR;
        return String.valueOf( year );
    }
}
