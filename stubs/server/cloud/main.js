// Cloud Code of the shop app's Parse server stand-in, written from its callers
// (data/DataManager.kt, core/model/*Kt.kt, SignUpActivity.kt).
const sms = require('../sms');

const M = { useMasterKey: true };
// Thrown as a string, an error reaches the app as code 141 with this JSON as its message.
const scriptError = (code, error) => JSON.stringify({ code, error });

const accountOf = phone => Parse.Query.or(
  new Parse.Query(Parse.User).equalTo('username', phone),
  new Parse.Query(Parse.User).equalTo('mobilePhoneNumber', phone)).first(M);

function checkCode(phone, code) {
  if (!sms.check(phone, code)) throw scriptError(101, 'Invalid SMS code.');
}

async function sessionOf(username, password) {
  return (await Parse.User.logIn(username, password)).getSessionToken();
}

// {username: phone, password, code} -> session token. Errors: 210 invalid phone, 207 phone taken,
// 141 {code: 101} wrong code, 141 {code: 208} taken meanwhile.
Parse.Cloud.define('createAccountByMobilePhone', async ({ params: { username, password, code } }) => {
  if (!/^1\d{10}$/.test(username || '')) throw new Parse.Error(210, 'Invalid mobile phone number.');
  if (await accountOf(username)) throw new Parse.Error(207, 'Mobile phone number taken.');
  checkCode(username, code);
  const user = new Parse.User({ username, password, mobilePhoneNumber: username, status: 'normal' });
  try {
    await user.signUp(null, M);
  } catch (e) {
    throw e.code === Parse.Error.USERNAME_TAKEN ? scriptError(208, e.message) : e;
  }
  return sessionOf(username, password);
});

// {username: phone, password, code} -> session token with the new password.
Parse.Cloud.define('resetPasswordByMobilePhone', async ({ params: { username, password, code } }) => {
  const user = await accountOf(username || '');
  if (!user) throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'No account with this mobile phone number.');
  checkCode(username, code);
  user.setPassword(password);
  await user.save(null, M);
  return sessionOf(user.getUsername(), password);
});

// Adds (on) or removes the rows of `className` holding `fields`; rows are public-read.
async function link(className, fields, on) {
  const query = new Parse.Query(className);
  for (const [key, value] of Object.entries(fields)) query.equalTo(key, value);
  const rows = await query.find(M);
  if (on && !rows.length) {
    const acl = new Parse.ACL();
    acl.setPublicReadAccess(true);
    await new Parse.Object(className, fields).setACL(acl).save(null, M);
  }
  if (!on) await Parse.Object.destroyAll(rows, M);
}

const count = (className, key, value) => new Parse.Query(className).equalTo(key, value).count(M);

// {targetId, userId} with userId the caller; acts for the logged-in user only.
const forUser = action => async ({ params: { targetId, userId }, user }) => {
  if (!user || user.id !== userId) throw new Parse.Error(Parse.Error.SESSION_MISSING, 'Log in first.');
  await action(targetId, user);
  return 'ok';
};

const like = (activity, targetClass, on) => forUser(async (targetId, liker) => {
  const target = await new Parse.Query(targetClass).get(targetId, M);
  await link(activity, { target, liker }, on);
  target.set('likerCount', await count(activity, 'target', target));
  await target.save(null, M);
});

const follow = on => forUser(async (targetId, user) => {
  const followee = await new Parse.Query(Parse.User).get(targetId, M);
  await link('Followee', { user, followee }, on);
  await link('Follower', { user: followee, follower: user }, on);
  user.set('followeeCount', await count('Followee', 'user', user));
  followee.set('followerCount', await count('Follower', 'user', followee));
  await Parse.Object.saveAll([user, followee], M);
});

Parse.Cloud.define('likeProduct', like('ProductActivity', 'Product', true));
Parse.Cloud.define('unlikeProduct', like('ProductActivity', 'Product', false));
Parse.Cloud.define('likeSoftDecor', like('SoftDecorActivity', 'SoftDecor', true));
Parse.Cloud.define('unlikeSoftDecor', like('SoftDecorActivity', 'SoftDecor', false));
Parse.Cloud.define('follow', follow(true));
Parse.Cloud.define('unfollow', follow(false));

// Product search over the Product rows on sale.
const onSale = () => new Parse.Query('Product').equalTo('status', 'onsale').include('manufacturer').limit(1000).find(M);
const hasKeyword = (product, keyword) => !keyword || ['title', 'sellPoint', 'description']
  .some(key => (product.get(key) || '').toLowerCase().includes(keyword.toLowerCase()));
// Attributes as "name_value" strings, the form of `properties` and of the facet values.
const propsOf = product => (product.get('attrs') || []).flatMap(attr => Object.entries(attr).map(([k, v]) => `${k}_${v}`));
const idOf = (object, key) => object && object.get(key) && object.get(key).id;
const price = product => parseFloat(product.get('shopPrice')) || 0;
// File URLs made here: inside Cloud Code the server knows no mount for them.
const urlOf = file => (file ? `${Parse.serverURL}/files/${Parse.applicationId}/${encodeURIComponent(file.name())}` : '');
const SORT_KEYS = { price_min: price, created_at: p => p.createdAt, updated_at: p => p.updatedAt };

// {keyword} -> [{suggestion}]
Parse.Cloud.define('productSearchSuggest', async ({ params: { keyword } }) => {
  const titles = (await onSale()).filter(p => hasKeyword(p, keyword)).map(p => p.get('title'));
  return [...new Set(titles)].slice(0, 10).map(suggestion => ({ suggestion }));
});

// {keyword, category, manufacturer, brand, city, properties, start, hit, lowPrice, highPrice, sort}
// (strings or null; sort "+key" / "-key" with key price_min, created_at or updated_at)
// -> {items: [{fields}], facet: [{key, items: [{count, value}]}], searchtime, total, num, viewtotal}
Parse.Cloud.define('productSearch', async ({ params: q }) => {
  const began = Date.now();
  const hits = (await onSale()).filter(p => hasKeyword(p, q.keyword)
    && (!q.category || idOf(p, 'category') === q.category)
    && (!q.manufacturer || idOf(p, 'manufacturer') === q.manufacturer)
    && (!q.brand || idOf(p, 'brand') === q.brand)
    && (!q.city || idOf(p.get('manufacturer'), 'city') === q.city)
    && (!q.lowPrice || price(p) >= Number(q.lowPrice))
    && (!q.highPrice || price(p) <= Number(q.highPrice))
    && (q.properties || []).every(prop => propsOf(p).includes(prop)));
  const sortKey = SORT_KEYS[(q.sort || '').replace(/^[+-]/, '')];
  if (sortKey) {
    const sign = q.sort.startsWith('-') ? -1 : 1;
    hits.sort((a, b) => (sortKey(a) > sortKey(b) ? sign : sortKey(a) < sortKey(b) ? -sign : 0));
  }
  const counts = {};
  hits.flatMap(propsOf).forEach(value => { counts[value] = (counts[value] || 0) + 1; });
  const start = Number(q.start) || 0;
  const page = hits.slice(start, start + (Number(q.hit) || 20));
  return {
    items: page.map(p => ({
      fields: {
        index_name: 'product',
        product_id: p.id,
        product_image: urlOf(p.get('primaryImage')),
        product_title: p.get('title') || '',
        product_sell_point: p.get('sellPoint') || '',
        product_shop_price: p.get('shopPrice') || '',
        product_standard_price: p.get('standardPrice') || '',
      },
    })),
    facet: [{ key: 'attrs', items: Object.entries(counts).map(([value, n]) => ({ count: n, value })) }],
    searchtime: (Date.now() - began) / 1000,
    total: hits.length,
    num: page.length,
    viewtotal: hits.length,
  };
});
