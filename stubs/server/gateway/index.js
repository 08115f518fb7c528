// Stand-in for the app's REST gateway (v1 through RetrofitCreateHelper, v2 through ApiV2), written
// from the app's callers. Eve-style: `where`, `page`, `max_results`, `sort`, `embedded`, answers
// with `_items`, `_meta`, `_id`, `_etag`, `_status`. Every answer is computed from the seed data
// (stubs/seed/gateway/*.json, held in memory with all changes) and, for accounts, from Parse.
'use strict';
const path = require('path');
const fs = require('fs');
const express = require('express');
const S = require('./store');
const accounts = require('./auth');

const MIME = { png: 'image/png', jpg: 'image/jpeg', jpeg: 'image/jpeg', gif: 'image/gif', webp: 'image/webp' };
// Which collection a reference field points to, for `embedded` and the default embeds.
const REFS = {
  logo: 'files', image: 'files', images: 'files', avatar: 'files', creator: 'designers', community: 'communities',
  manufacturer: 'manufacturers', brand: 'brands', category: 'categories', city: 'cities', parent: 'categories',
};

module.exports = function gateway(app, opts) {
  const seedDir = opts.seedDir || path.join(__dirname, '..', '..', 'seed', 'gateway');
  // Seed images (opts.filesDir is Parse's own file store, not these).
  const filesDir = opts.seedFilesDir || path.join(__dirname, '..', '..', 'seed', 'files');
  const db = S.load(seedDir, filesDir);
  const acc = accounts(opts);
  // Seed accounts live in Parse, not in the gateway's store.
  acc.seed(JSON.parse(fs.readFileSync(path.join(seedDir, 'users.json'), 'utf8')));
  const byId = (coll, id) => S.byId(db, coll, id);

  class HttpError extends Error {
    constructor(status, message) { super(message); this.status = status; }
  }
  const fail = (status, message) => { throw new HttpError(status, message); };
  const ok = (extra) => Object.assign({ _status: 'OK' }, extra);
  const need = (coll, id) => byId(coll, id) || fail(404, coll + '/' + id + ' not found');
  const uidOf = (req) => acc.userOf(req);
  const needUser = (req) => uidOf(req) || fail(401, 'Please provide proper credentials');

  // ---- shapes ----------------------------------------------------------------------------
  const host = (req) => req.protocol + '://' + req.get('host');
  const mimeOf = (f) => MIME[f.filename.split('.').pop().toLowerCase()] || 'application/octet-stream';
  // A file as the app reads it (`url`); `full` adds Eve's media fields (files/{id}).
  function file(req, id, full) {
    if (!id) return null;
    if (/^https?:/.test(id)) return { url: id };
    const f = byId('files', id);
    if (!f) return null;
    const o = { _id: f._id, url: host(req) + '/v1/files/' + f._id + '/fetch' };
    return full ? S.meta(f, Object.assign(o, { name: f.filename, content_type: mimeOf(f) })) : o;
  }
  // Copy of a stored document with Eve's meta fields, the given reference fields embedded.
  function out(req, d, embed) {
    if (!d) return null;
    const o = S.meta(d, Object.assign({}, d));
    for (const k of embed || []) {
      const coll = REFS[k];
      if (!coll || o[k] == null) continue;
      const one = (id) => (coll === 'files' ? file(req, id) : typeof id === 'string' ? out(req, byId(coll, id)) : id);
      o[k] = Array.isArray(o[k]) ? o[k].map(one).filter(Boolean) : one(o[k]);
    }
    return o;
  }
  const embedParam = (q) => {
    try { const e = JSON.parse(q.embedded || '{}'); return Object.keys(e).filter((k) => e[k]); } catch (x) { return []; }
  };
  const profile = (req, p) => Object.assign({}, p, { avatar: file(req, p && p.avatar) });
  const designerCard = (req, d) => d && S.meta(d, { profile: profile(req, d.profile) });
  const productCard = (req, p) => p && S.meta(p, { name: p.name, summary: p.summary, image: file(req, p.image), sale_price: p.sale_price, list_price: p.list_price });
  const planCard = (req, p) => p && S.meta(p, { title: p.title, description: p.description, image: file(req, p.image),
    styles: p.styles, acreage: p.acreage, likeCount: p.likeCount || 0, creator: designerCard(req, byId('designers', p.creator)) });
  const communityCard = (req, c) => c && out(req, c, ['image']);
  const liked = (req, kind, id) => {
    const uid = uidOf(req);
    return !!uid && db.activities.some((a) => a.user === uid && a.kind === kind && a.target === id);
  };
  // Checklist entry: product (image stays a file id) and the chosen variant.
  function entry(e) {
    const p = byId('products', e.product);
    const v = p && e.variant ? p.variants.find((x) => x._id === e.variant) : null;
    return { room: e.room, quantity: e.quantity, product: p && { _id: p._id, name: p.name, image: p.image, sale_price: p.sale_price, list_price: p.list_price },
      variant: v && { _id: v._id, sale_price: v.sale_price, list_price: v.list_price, attributes: v.attributes } };
  }

  const v1 = express.Router();
  const v2 = express.Router();
  for (const r of [v1, v2]) r.use(express.json(), express.urlencoded({ extended: false }));
  app.use('/v1', v1);
  app.use('/v2', v2);

  // Plain collection list with `where`, paging, sort and `embedded`.
  function list(route, coll, embed, shape, defSort) {
    v1.get(route, (req, res) => {
      const e = (embed || []).concat(embedParam(req.query));
      res.json(S.page(db[coll], req.query, (d) => (shape ? shape(req, d, e) : out(req, d, e)), defSort || 'sort'));
    });
  }

  // ---- common ----------------------------------------------------------------------------
  const menusAt = (req, pos) => S.sortDocs(db.menus.filter((m) => m.position === pos), 'sort').map((m) => out(req, m, ['image']));
  const featured = (coll) => S.sortDocs(db[coll].filter((d) => d.featured && d.status !== 'offsale'), 'sort');
  v1.get('/common/main', (req, res) => res.json({
    banners: S.sortDocs(db.banners.filter((b) => b.position === 'home.top'), 'sort').map((b) => out(req, b, ['image'])),
    menus: menusAt(req, 'home'),
    plans: featured('plans').map((p) => ({ _id: p._id, plan: planCard(req, p) })),
    communities: featured('communities').map((c) => ({ _id: c._id, community: communityCard(req, c) })),
    products: featured('products').map((p) => ({ _id: p._id, product: productCard(req, p) })),
  }));
  v1.get('/common/my', (req, res) => res.json({ topMenus: menusAt(req, 'my.top'), bottomMenus: menusAt(req, 'my.bottom') }));

  // ---- files -----------------------------------------------------------------------------
  list('/files', 'files', [], (req, d) => file(req, d._id, true), '_created');
  v1.get('/files/:id', (req, res) => res.json(file(req, need('files', req.params.id)._id, true)));
  v1.get('/files/:id/fetch', (req, res) => {
    const f = need('files', req.params.id);
    res.type(mimeOf(f));
    res.send(fs.readFileSync(path.join(filesDir, f.filename)));
  });

  // ---- categories, brands, filters -------------------------------------------------------
  v1.get('/categories/tree', (req, res) => {
    const kids = (id) => S.sortDocs(db.categories.filter((c) => c.parent === id), 'sort');
    const max = S.intParam(req.query.max_results, 100, 1, 200);
    const p = S.intParam(req.query.page, 1, 1, 100000);
    res.json(kids(null).slice((p - 1) * max, p * max).map((c) => S.meta(c, { name: c.name, image: c.image,
      child: kids(c._id).map((k) => S.meta(k, { name: k.name, image: k.image, parent: c._id })) })));
  });
  list('/categories', 'categories', []);
  const brandOut = (req, d, e) => Object.assign(out(req, d, e), { objectId: d._id });
  // Brand groups: the published brands grouped by their `group` field, in brand order.
  v1.get('/brands/group', (req, res) => {
    const groups = [];
    for (const b of S.sortDocs(db.brands.filter((x) => x.publish && x.group), 'sort')) {
      let g = groups.find((x) => x._id === b.group);
      if (!g) groups.push(g = { _id: b.group, count: 0, brands: [] });
      g.count++;
      g.brands.push({ _id: b._id, objectId: b._id, name: b.name, logo: b.logo });
    }
    res.json({ _items: groups, _meta: { page: 1, max_results: groups.length, total: groups.length } });
  });
  list('/brands', 'brands', [], brandOut);
  v1.get('/brands/:id', (req, res) => res.json(brandOut(req, need('brands', req.params.id), embedParam(req.query))));
  list('/styles', 'styles');
  list('/rooms', 'rooms');
  list('/cities', 'cities');

  // ---- estates, designers, plans ---------------------------------------------------------
  list('/communities', 'communities', ['image']);
  v1.get('/communities/:id', (req, res) => res.json(communityCard(req, need('communities', req.params.id))));

  const designerFull = (req, d) => Object.assign(out(req, d), { profile: profile(req, d.profile), collected: liked(req, 'followee', d._id) });
  list('/designers', 'designers', [], (req, d) => Object.assign(designerFull(req, d), {
    _items: S.sortDocs(db.plans.filter((p) => p.creator === d._id), 'sort').slice(0, 6)
      .map((p) => S.meta(p, { title: p.title, image: file(req, p.image) })),
  }));
  v1.get('/designers/:id', (req, res) => res.json(designerFull(req, need('designers', req.params.id))));
  v1.get('/designers/:id/plans', (req, res) => {
    const id = need('designers', req.params.id)._id;
    res.json(S.page(db.plans.filter((p) => p.creator === id), req.query, (p) => S.meta(p, { title: p.title, image: p.image,
      styles: p.styles, description: p.description, likeCount: p.likeCount || 0, creator: id }), '-_created'));
  });

  list('/plans', 'plans', [], (req, p) => Object.assign(planCard(req, p), { community: p.community }), '-_created');
  v1.get('/plans/:id', (req, res) => {
    const p = need('plans', req.params.id);
    const c = byId('communities', p.community);
    res.json(Object.assign(planCard(req, p), {
      rooms: p.rooms, collected: liked(req, 'plan', p._id),
      community: c && S.meta(c, { name: c.name, address: c.address, image: c.image }),
      checklist: (p.checklist || []).map(entry),
    }));
  });
  v1.get('/plans/:id/schematics', (req, res) => {
    const p = need('plans', req.params.id);
    res.json(S.page(p.schematics || [], req.query, (s) => ({
      _id: s._id, room: s.room, description: s.description, image: file(req, s.image),
      tags: (s.tags || []).map((t) => {
        const pr = byId('products', t.product);
        return { location: t.location, product: pr && { _id: pr._id, name: pr.name } };
      }),
    })));
  });

  // ---- manufacturers, products -----------------------------------------------------------
  const mfrOut = (req, d, e) => Object.assign(out(req, d, e), { objectId: d._id });
  list('/manufacturers', 'manufacturers', [], mfrOut);
  v1.get('/manufacturers/:id', (req, res) => res.json(mfrOut(req, need('manufacturers', req.params.id), embedParam(req.query))));
  v1.get('/manufacturers/:id/stores', (req, res) => {
    const id = need('manufacturers', req.params.id)._id;
    res.json(S.page(db.stores.filter((s) => s.manufacturer === id), req.query, (s) => out(req, s)));
  });

  list('/products', 'products', ['image']);
  v1.get('/products/:id', (req, res) => {
    const p = need('products', req.params.id);
    const m = byId('manufacturers', p.manufacturer);
    res.json(Object.assign(out(req, p, ['image', 'images']), {
      collected: liked(req, 'product', p._id),
      manufacturer: m && { _id: m._id, objectId: m._id, name: m.name },
    }));
  });
  const sub = (field) => (req, res) => res.json(S.page(need('products', req.params.id)[field] || [], req.query, (x) => x));
  v1.get('/products/:id/options', sub('options'));
  v1.get('/products/:id/variants', sub('variants'));
  v1.get('/products/:id/options/:optionId', (req, res) => res.json(
    need('products', req.params.id).options.find((o) => o._id === req.params.optionId) || fail(404, 'option not found')));

  // ---- likes and follows -----------------------------------------------------------------
  function likes(route, coll, kind, counter) {
    const act = (on) => (req, res) => {
      const uid = needUser(req);
      const d = need(coll, req.params.id);
      const i = db.activities.findIndex((a) => a.user === uid && a.kind === kind && a.target === d._id);
      if (on && i < 0) {
        const now = Date.now();
        db.activities.push({ _id: S.newId(), user: uid, kind, target: d._id, _created: now, _updated: now });
        d[counter] = (d[counter] || 0) + 1;
      } else if (!on && i >= 0) {
        db.activities.splice(i, 1);
        d[counter] = Math.max(0, (d[counter] || 0) - 1);
      }
      res.json(ok({ _id: d._id, collected: on }));
    };
    v1.post(route + '/like', act(true));
    v1.post(route + '/unlike', act(false));
  }
  likes('/plans/:id', 'plans', 'plan', 'likeCount');
  likes('/products/:id', 'products', 'product', 'likeCount');
  likes('/designers/:id', 'designers', 'followee', 'followerCount');

  // ---- me ----------------------------------------------------------------------------------
  const ACT = {
    product: (req, t) => productCard(req, byId('products', t)),
    plan: (req, t) => { const p = byId('plans', t); return p && Object.assign(planCard(req, p), { creator: p.creator }); },
    followee: (req, t) => designerCard(req, byId('designers', t)),
  };
  v1.get('/me/activities/:kind', (req, res) => {
    const uid = needUser(req);
    const kind = req.params.kind;
    if (!ACT[kind]) fail(404, 'unknown activity ' + kind);
    const mine = db.activities.filter((a) => a.user === uid && a.kind === kind && ACT[kind](req, a.target));
    res.json(S.page(mine, req.query, (a) => S.meta(a, { [kind]: ACT[kind](req, a.target) }), '-_updated'));
  });
  v1.get('/me/checklists', (req, res) => {
    const uid = needUser(req);
    res.json(S.page(db.checklists.filter((c) => c.user === uid), req.query, (c) => S.meta(c, { name: c.name, items: c.items.map(entry) }), '-_updated'));
  });

  function profileOut(u) {
    const o = { _id: u.objectId, username: u.username, name: u.nickname || u.username, avatar: u.avatar && u.avatar.url ? { url: u.avatar.url } : null,
      bio: u.introduction || '', gender: u.gender || null, mobilePhoneNumber: u.mobilePhoneNumber || null };
    o._etag = S.etag(Object.assign({ updatedAt: u.updatedAt }, o));
    return Object.assign(o, { _created: S.date(Date.parse(u.createdAt)), _updated: S.date(Date.parse(u.updatedAt)) });
  }
  const me = async (req) => (await acc.getUser(needUser(req))) || fail(401, 'account not found');
  v1.get(['/me', '/me/profile'], async (req, res) => res.json(profileOut(await me(req))));
  v1.patch('/me/profile', async (req, res) => {
    const cur = profileOut(await me(req));
    // Eve's concurrency check: a stale If-Match is refused; without one the change applies.
    const ifMatch = (req.get('If-Match') || '').replace(/^W\//, '').replace(/"/g, '');
    if (ifMatch && ifMatch !== cur._etag) fail(412, 'Client and server etags don\'t match');
    const b = req.body || {};
    const map = { name: 'nickname', bio: 'introduction', gender: 'gender' };
    const fields = {};
    for (const k of Object.keys(map)) if (typeof b[k] === 'string') fields[map[k]] = b[k];
    if (fields.nickname !== undefined && !fields.nickname.trim()) fail(422, 'name must not be blank');
    if (fields.gender && !['male', 'female', 'other'].includes(fields.gender)) fail(422, 'gender must be male, female or other');
    if (Object.keys(fields).length) await acc.update(cur._id, fields);
    const now = profileOut(await acc.getUser(cur._id));
    res.json(ok({ _id: now._id, _etag: now._etag, _created: now._created, _updated: now._updated }));
  });

  // ---- auth --------------------------------------------------------------------------------
  const phoneOf = (b) => String((b && b.phone) || '').replace(/\s+/g, '');
  const checkPhone = (phone) => /^1\d{10}$/.test(phone) || fail(422, 'invalid mobile phone number');
  v1.post('/auth/login', async (req, res) => {
    const b = req.body || {};
    if (!b.username || !b.password) fail(422, 'username and password are required');
    const user = await acc.login(String(b.username).replace(/\s+/g, ''), String(b.password));
    res.json(acc.grant(user || fail(401, 'invalid username or password')));
  });
  v1.post('/auth/sms', (req, res) => {
    const phone = phoneOf(req.body);
    checkPhone(phone);
    opts.sms.issue(phone);
    res.json({ _status: 'ok' });
  });
  v1.post('/auth/sms/confirm', async (req, res) => {
    const phone = phoneOf(req.body);
    checkPhone(phone);
    if (!opts.sms.check(phone, String((req.body || {}).code || ''))) fail(401, 'invalid sms code');
    const user = (await acc.byPhone(phone)) || (await acc.create({ username: phone, mobilePhoneNumber: phone }));
    res.json(acc.grant(user));
  });
  v1.post('/auth/reset-password', async (req, res) => {
    const phone = phoneOf(req.body);
    checkPhone(phone);
    if (!(await acc.byPhone(phone))) fail(404, 'no account with this mobile phone number');
    opts.sms.issue(phone);
    res.json({ _status: 'ok' });
  });
  v1.post('/auth/reset-password/confirm', async (req, res) => {
    const b = req.body || {};
    const phone = phoneOf(b);
    checkPhone(phone);
    if (!b.password || String(b.password).length < 8) fail(422, 'password too short');
    if (!opts.sms.check(phone, String(b.code || ''))) fail(401, 'invalid sms code');
    const user = (await acc.byPhone(phone)) || fail(404, 'no account with this mobile phone number');
    await acc.setPassword(user.objectId, String(b.password));
    res.json(ok({ _id: user.objectId }));
  });
  // Social sign-in: the platform's user id finds or makes the _User (field <provider>Id).
  for (const provider of ['wechat', 'qq', 'weibo']) {
    v1.post('/auth/' + provider, async (req, res) => {
      const t = (req.body || {}).access_token || {};
      if (!t.id || !t.token) fail(422, 'access_token.id and access_token.token are required');
      const key = provider + 'Id';
      const user = (await acc.findOne({ [key]: String(t.id) }))
        || (await acc.create({ username: provider + '_' + t.id, [key]: String(t.id), nickname: provider + '_' + String(t.id).slice(-6) }));
      res.json(acc.grant(user));
    });
  }

  // ---- v2 search ---------------------------------------------------------------------------
  const yuan = (c) => String(c % 100 ? (c / 100).toFixed(2) : c / 100);
  const prices = (p) => (p.variants && p.variants.length ? p.variants.map((v) => v.sale_price) : [p.sale_price]);
  const priceMin = (p) => Math.min(...prices(p));
  function facets(p) {
    const b = byId('brands', p.brand);
    const c = byId('categories', p.category);
    const f = [];
    if (b) f.push('品牌_' + b.name);
    if (c) f.push('分类_' + c.name);
    for (const a of p.attributes || []) for (const v of a.values || []) f.push(a.name + '_' + v);
    return f;
  }
  function searchable(q) {
    const kw = String(q.keyword || '').trim().toLowerCase();
    let props = [];
    try { props = JSON.parse(q.properties || '[]'); } catch (e) { props = String(q.properties).split(','); }
    const groups = {};
    for (const v of props.filter(Boolean)) (groups[v.split('_')[0]] = groups[v.split('_')[0]] || []).push(v);
    const num = (v) => (v === undefined || v === '' || isNaN(parseFloat(v)) ? null : parseFloat(v) * 100);
    const low = num(q.lowPrice);
    const high = num(q.highPrice);
    return db.products.filter((p) => {
      if (p.status === 'offsale') return false;
      const cat = byId('categories', p.category);
      if (kw && !facets(p).concat(p.name, p.summary || '').join(' ').toLowerCase().includes(kw)) return false;
      if (q.category && p.category !== q.category && (!cat || cat.parent !== q.category)) return false;
      if (q.brand && p.brand !== q.brand) return false;
      if (q.manufacturer && p.manufacturer !== q.manufacturer) return false;
      if (q.city && p.city !== q.city) return false;
      if (low !== null && Math.max(...prices(p)) < low) return false;
      if (high !== null && priceMin(p) > high) return false;
      const f = facets(p);
      return Object.values(groups).every((vs) => vs.some((v) => f.includes(v)));
    });
  }
  v2.get('/search/product', (req, res) => {
    const t0 = Date.now();
    const q = req.query;
    const found = searchable(q);
    const counts = {};
    for (const p of found) for (const v of facets(p)) counts[v] = (counts[v] || 0) + 1;
    const key = { created_at: '_created', updated_at: '_updated', price_min: 'price_min' };
    const sort = String(q.sort || '').split(',').map((s) => s.trim()).filter(Boolean)
      .map((s) => (s[0] === '-' ? '-' : '') + (key[s.replace(/^[-+]/, '')] || s.replace(/^[-+]/, ''))).join(',');
    const sorted = S.sortDocs(found, sort, (p, k) => (k === 'price_min' ? priceMin(p) : S.getPath(p, k)));
    const hit = S.intParam(q.hit, 20, 1, 200);
    const start = q.start != null ? S.intParam(q.start, 0, 0, 1e9) : (S.intParam(q.page, 1, 1, 1e6) - 1) * hit;
    const items = sorted.slice(start, start + hit).map((p) => {
      const min = priceMin(p);
      const max = Math.max(...prices(p));
      return { fields: { id: p._id, name: p.name, image: (file(req, p.image) || {}).url || '', price: min === max ? yuan(min) : yuan(min) + '~' + yuan(max),
        sell_point: p.summary || '', list_price: yuan(p.list_price) } };
    });
    res.json({ status: 'OK', total: found.length, num: items.length, viewtotal: found.length, searchtime: (Date.now() - t0) / 1000,
      items, facet: [{ key: 'properties', items: Object.keys(counts).sort().map((value) => ({ value, count: counts[value] })) }] });
  });
  v2.get('/search/product/suggest', (req, res) => {
    const kw = String(req.query.keyword || '').trim().toLowerCase();
    const names = kw ? db.products.map((p) => p.name).concat(db.brands.filter((b) => b.publish).map((b) => b.name), db.categories.map((c) => c.name)) : [];
    res.json([...new Set(names.filter((n) => n.toLowerCase().includes(kw)))].slice(0, 10).map((suggestion) => ({ suggestion })));
  });

  // ---- errors ------------------------------------------------------------------------------
  for (const r of [v1, v2]) {
    r.use((req, res) => res.status(404).json({ _status: 'ERR', _error: { code: 404, message: 'The requested URL was not found on the server.' } }));
    // eslint-disable-next-line no-unused-vars
    r.use((err, req, res, next) => {
      const status = err.status || 500;
      if (status >= 500) console.error('[gateway]', err);
      res.status(status).json({ _status: 'ERR', _error: { code: status, message: err.message } });
    });
  }
};
